/*
 * Drives Bluetooth LE discovery, connection and data exchange for a fixed set of scale device
 * names through one shared instance. beginScan loads the accepted names into BleState and starts
 * either the API 21 scanner or the older adapter scan. The scan callbacks record each device's
 * RSSI in rssiMap, decode advertisementByte, report scales to the ScaleListener and may call
 * connectDevice, which posts a ConnectTask to the main looper. findGattServices catalogues
 * bluetoothGatt's services and, for a listed scale, switches on notifications on characteristic
 * ffe1 of service ffe0. writeData then sends bytes to that same characteristic while
 * isConnectedScale holds.
 */
package com.ixreno.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.ixreno.device.exception.BleNotSupportedException;
import com.ixreno.device.listener.ScaleListener;
import com.ixreno.device.model.BleScaleDevice;
import com.ixreno.device.model.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleScaleManager {
	static final String TAG = BleScaleManager.class.getSimpleName();
	/**
	 * Built lazily by getInstance; it keeps the Context passed to the first successful call.
	 */
	private static BleScaleManager instance = null;
	public Context context = null;
	BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Current GATT connection; findGattServices may close it and set it to null under this
	 * object's lock, and isConnectedScale, writeCharacteristic, readRemoteRssi and
	 * getConnectedScale each check it for null before use.
	 */
	BluetoothGatt bluetoothGatt = null;
	private BluetoothLeScanner leScanner = null;
	ScaleListener scaleListener = null;
	/**
	 * True between a startScanning that returned 0 and the next stopScanning; while it is true,
	 * startScanning returns 3 without touching the scanner.
	 */
	private boolean scanning = false;
	/**
	 * The three lists filled by findGattServices line up by index: entry i of each describes the
	 * same recognised service.
	 */
	private ArrayList serviceList = new ArrayList();
	private ArrayList characteristicList = new ArrayList();
	private ArrayList serviceCharacteristics = new ArrayList();
	public Handler handler = null;
	/**
	 * Pending stop task; stopScanning removes it from handler, if set, before stopping the scan.
	 */
	private Runnable stopScanRunnable = null;
	private ScanCallback scanCallback = null;
	private ScanSettings scanSettings = null;
	public ConnectionCallback connectionCallback = null;
	public ScaleResponseParser readingCallback = null;
	BleScaleDevice connectedScale = null;
	/**
	 * Last RSSI seen while scanning, keyed by device address; getConnectedScale looks up the
	 * connected device's address here.
	 */
	HashMap rssiMap = new HashMap();
	/**
	 * Status byte taken from the most recent scale advertisement by the scan callbacks, which
	 * reset it to 0 before each decode.
	 */
	byte advertisementByte;
	/**
	 * Set after a scan callback auto-connects to a scale advertising 0x04, so later such
	 * advertisements do not connect again while it stays true.
	 */
	boolean autoConnected = false;
	private Timer scanTimer = null;
	private ScanTimerTask scanTimerTask = null;

	/**
	 * Created at every SDK level, but only the SDK 20 and lower branches of startScanning and
	 * stopScanning use it.
	 */
	private final BluetoothAdapter.LeScanCallback legacyScanCallback = new LegacyScanCallback(
			this);
	final BluetoothGattCallback gattCallback;

	/**
	 * Builds the callbacks, the adapter and, above SDK 20, the LE scanner with fixed settings;
	 * below SDK 16 it throws BleNotSupportedException, so getInstance leaves instance null and a
	 * later call tries construction again.
	 */
	private BleScaleManager(Context mContext) throws BleNotSupportedException {
		if (Build.VERSION.SDK_INT > 20) {
			scanCallback = new LollipopScanCallback(this);
		}
		gattCallback = new BleGattCallback(this);
		context = mContext;

		if (Build.VERSION.SDK_INT < 16) {
			throw new BleNotSupportedException();
		}

		bluetoothAdapter = ((BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

		// Scanner and settings are prepared once here; if getBluetoothLeScanner gave null because
		// Bluetooth was off, startScanning asks for it again.
		if (Build.VERSION.SDK_INT > 20 && bluetoothAdapter != null) {
			leScanner = bluetoothAdapter.getBluetoothLeScanner();
			ScanSettings.Builder localBuilder = new ScanSettings.Builder();
			localBuilder.setScanMode(2);
			scanSettings = localBuilder.build();

		}

		// Only the trusted-name list is set up here; within this class BleState.scaleNames is
		// filled only by beginScan.
		initTrustedNames();

		// Handler on the main looper, used by stopScanning to drop a pending stop task.
		handler = new Handler(context.getMainLooper());

		connectedScale = null;

	}

	/**
	 * Later calls ignore their context argument and return the instance built by the first
	 * successful call.
	 */
	public static BleScaleManager getInstance(Context mContext)
			throws BleNotSupportedException {
		if (instance == null) {
			instance = new BleScaleManager(mContext);
		}
		return instance;
	}

	/**
	 * Picks the first name available: with no ScanResult, the first record of type 0x09 read
	 * through AdvertisementRecord.getName; otherwise the scan record's name, then the device's
	 * cached name, then that same record. Any exception or missing name gives an empty string and
	 * the result is trimmed, so callers never get null; for example a null record name and a
	 * device name of "Scale " return "Scale".
	 */
	final String getDeviceName2(ScanResult scanResult,
			List<AdvertisementRecord> list) {

		String str = "";

		try {

			if (scanResult == null) {
				// Treat specially as there is no ScanResult nor its
				// ScanRecord
				for (final AdvertisementRecord adv : list) {

					if (adv.getType() == 0x09) {
						str = AdvertisementRecord.getName(adv);
						break;
					}
				}
			} else {
				str = scanResult.getScanRecord().getDeviceName();
				if (str == null) {
					str = scanResult.getDevice().getName();
					if (str == null) {
						for (final AdvertisementRecord adv : list) {

							if (adv.getType() == 0x09) {
								str = AdvertisementRecord.getName(adv);
								break;
							}
						}
					}

				}
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			str = "";
		}

		if (str == null) {
			str = "";
		}

		return str.trim();
	}

	/**
	 * Delay 0 and a fixed period: with timeInSec 5 the ScanTimerTask runs at once and then every
	 * 5000 ms until stopScanTimer cancels it; the long literal keeps the millisecond product out
	 * of int arithmetic.
	 */
	private void startScanTimer(int timeInSec) {
		scanTimer = new Timer();
		scanTimerTask = new ScanTimerTask(this);
		scanTimer.schedule(scanTimerTask, 0, timeInSec * 1000L);
	}

	/**
	 * Turns on local delivery for the characteristic, then writes the standard Client
	 * Characteristic Configuration descriptor (0x2902) with the notification value when
	 * useNotification is true or the indication value otherwise. If the characteristic has no such
	 * descriptor, only the local setting changes and nothing is written to the device.
	 */
	final void toggleNotification(BluetoothGatt localBluetoothGatt,
			BluetoothGattCharacteristic localBluetoothGattCharacteristic,
			boolean notification, boolean useNotification) {
		if (ByteUtils.getTestMode()) {
			Log.d(TAG,
					"toggleCharacteristicNotification -- "
							+ ServiceNames.getServiceName(
									localBluetoothGattCharacteristic.getUuid()
											.toString(), "Unknown Service"));
		}
		localBluetoothGatt.setCharacteristicNotification(
				localBluetoothGattCharacteristic, true);
		BluetoothGattDescriptor localBluetoothGattDescriptor = localBluetoothGattCharacteristic
				.getDescriptor(UUID
						.fromString("00002902-0000-1000-8000-00805f9b34fb"));
		if (localBluetoothGattDescriptor != null) {
			if (useNotification) {
				localBluetoothGattDescriptor
						.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			} else {
				localBluetoothGattDescriptor
						.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
			}
			localBluetoothGatt.writeDescriptor(localBluetoothGattDescriptor);
		}
	}

	/**
	 * Does nothing for a null device or while BleState.connectionState is above 0. An existing
	 * GATT link is disconnected first, and the connect itself runs as a ConnectTask posted to the
	 * main looper, so it happens after this method returns.
	 */
	final void connectDevice(BluetoothDevice device) {
		if (device == null || BleState.connectionState > 0) {
			return;
		}

		if (ByteUtils.getTestMode()) {
			Log.d(TAG, "connectDevice-->Connecting to device : "
					+ device.getName());
		}

		if (getConnectedDevices2().size() > 0 && bluetoothGatt != null) {
			bluetoothGatt.disconnect();
		}
		new Handler(context.getMainLooper())
				.post(new ConnectTask(this, device));
	}

	/**
	 * Asks the system BluetoothManager for the GATT profile state of this device instead of
	 * relying on BleState.connectionState.
	 */
	private boolean isDeviceConnected(BluetoothDevice device) {
		if (((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
				.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED) {
			if (ByteUtils.getTestMode()) {
				Log.d(TAG, "isDeviceConnected-->Device Name: "
						+ device.getName() + " : true");
			}
			return true;
		}

		if (ByteUtils.getTestMode()) {
			Log.d(TAG, "isDeviceConnected-->Device Name: " + device.getName()
					+ " : false");
		}

		return false;
	}

	/**
	 * Result codes: 4 when isBluetoothLeSupported fails, 3 when a scan is already running, the
	 * adapter or scanner is missing or Bluetooth is off, and 0 once a scan was started and
	 * onStartScan was sent; the scanning flag is set only for 0.
	 */
	private int startScanning() {
		int result = 0;
		// isBluetoothLeSupported also reassigns bluetoothAdapter, so the null check below sees the
		// adapter it just fetched.
		if (!isBluetoothLeSupported(context)) {
			result = 4;
		} else if (scanning) {
			result = 3;
		} else if (bluetoothAdapter == null) {
			result = 3;
		} else {
			if (Build.VERSION.SDK_INT > 20) {
				if (bluetoothAdapter.isEnabled()) {
					if (leScanner == null) {
						leScanner = bluetoothAdapter.getBluetoothLeScanner();
					}

					if (leScanner != null && scanSettings != null
							&& scanCallback != null) {
						// An empty filter list lets every advertisement reach scanCallback; scales
						// are picked out by name inside the callback.
						ArrayList arrayList = new ArrayList();
						leScanner.startScan(arrayList, scanSettings,
								scanCallback);
						if (ByteUtils.getTestMode()) {
							Log.d(TAG, "startScanningDevice");
						}
						if (scaleListener != null) {
							scaleListener.onStartScan();
						}
					} else {
						result = 3;
					}
				} else {
					result = 3;
				}
			} else {
				if (bluetoothAdapter.isEnabled()) {
					if (legacyScanCallback != null) {
						bluetoothAdapter.startLeScan(legacyScanCallback);
						if (ByteUtils.getTestMode()) {
							Log.d(TAG, "startScanningDevice");
						}
					}

					if (scaleListener != null) {
						scaleListener.onStartScan();
					}
				} else {
					result = 3;
				}
			}

			scanning = result == 0;
			if (ByteUtils.getTestMode()) {
				Log.d(TAG, "Ble scanning started.");
			}
		}

		return result;
	}

	/**
	 * Starts from 3 and reaches 0 only when the adapter is enabled; the scanning flag is cleared
	 * whenever an adapter exists, even with Bluetooth off, so a later startScanning is not blocked
	 * by a stale flag.
	 */
	private int stopScanning() {
		int result = 3;
		if (!isBluetoothLeSupported(context)) {
			result = 4;
		} else {

			// Removes a stop task still queued on handler so it cannot run after this stop.
			if (stopScanRunnable != null) {
				handler.removeCallbacks(stopScanRunnable);
			}

			if (bluetoothAdapter == null) {
				result = 3;
			} else {
				if (Build.VERSION.SDK_INT > 20) {
					if (bluetoothAdapter.isEnabled()) {
						if (leScanner != null && scanCallback != null) {
							leScanner.stopScan(scanCallback);
							if (ByteUtils.getTestMode()) {
								Log.d(TAG, "stopScanningDevice");
							}
						}
						result = 0;
						if (scaleListener != null) {
							scaleListener.onStopScan();
						}
					}
				} else {
					if (bluetoothAdapter.isEnabled()) {
						if (legacyScanCallback != null) {
							bluetoothAdapter.stopLeScan(legacyScanCallback);
							result = 0;
							if (scaleListener != null) {
								scaleListener.onStopScan();
								if (ByteUtils.getTestMode()) {
									Log.d(TAG, "stopScanningDevice");
								}
							}
						}
					}
				}

				scanning = false;
				if (ByteUtils.getTestMode()) {
					Log.d(TAG, "Ble scanning stopped.");
				}
			}
		}
		return result;
	}

	/**
	 * Rebuilds the service catalogue from bluetoothGatt: services and characteristics that
	 * ServiceNames does not name are left out of the name/uuid maps, but every characteristic of a
	 * named service is kept as an object in serviceCharacteristics. For a device named in
	 * BleState.scaleNames it then requires service ffe0 with characteristic ffe1; if either is
	 * missing the connection is disconnected, closed and cleared, otherwise notifications are
	 * enabled on that characteristic.
	 */
	final void findGattServices() {
		if (ByteUtils.getTestMode()) {
			Log.d(TAG, "findSupportedGattServicesWithCharacteristics");
		}
		// Cleared first so a repeated discovery does not append to entries from an earlier
		// connection.
		serviceList.clear();
		serviceCharacteristics.clear();
		characteristicList.clear();

		DeviceInfo deviceInfo = new DeviceInfo();
		if (bluetoothGatt != null && bluetoothGatt.getDevice() != null
				&& bluetoothGatt.getDevice().getName() != null) {
			deviceInfo.setName(bluetoothGatt.getDevice().getName());
			deviceInfo.setDevice(bluetoothGatt.getDevice());
		}
		List<BluetoothGattService> gattServices = null;
		if (bluetoothGatt != null) {
			gattServices = bluetoothGatt.getServices();

		}

		if (gattServices != null) {
			for (BluetoothGattService service : gattServices) {
				HashMap serviceMap = new HashMap();
				String servicesUUID = service.getUuid().toString();
				String serviceName = ServiceNames.getServiceName(servicesUUID,
						"Unknown Service");
				if (ByteUtils.getTestMode()) {
					Log.d(TAG, "Service Found : " + serviceName);
				}
				// Unrecognised services are detected by comparing the name with the same text
				// passed as the second argument to getServiceName.
				if (!serviceName.equals("Unknown Service")) {
					serviceMap.put("name", serviceName);
					serviceMap.put("uuid", servicesUUID);
					serviceList.add(serviceMap);
					ArrayList gattCharacteristicsList = new ArrayList();
					List gattCharacteristics = service.getCharacteristics();
					ArrayList characteristicArray = new ArrayList();
					for (Iterator localIterator2 = gattCharacteristics
							.iterator(); localIterator2.hasNext();) {
						BluetoothGattCharacteristic gattCharacteristic = (BluetoothGattCharacteristic) localIterator2
								.next();
						characteristicArray.add(gattCharacteristic);
						HashMap characteristicMap = new HashMap();
						String characteristicUUID = gattCharacteristic
								.getUuid().toString();
						String characteristicName = ServiceNames
								.getServiceName(characteristicUUID,
										"Unknown Service");
						if (ByteUtils.getTestMode()) {
							Log.d(TAG, "Characteristic Found : "
									+ characteristicName);
						}
						if (!characteristicName.equals("Unknown Service")) {
							characteristicMap.put("name", characteristicName);
							characteristicMap.put("uuid", characteristicUUID);
							gattCharacteristicsList.add(characteristicMap);
						}
					}
					serviceCharacteristics.add(characteristicArray);
					characteristicList.add(gattCharacteristicsList);
				}
			}
			deviceInfo.setServices(serviceList);
			deviceInfo.setCharacteristics(characteristicList);

			if (bluetoothGatt != null
					&& bluetoothGatt.getDevice() != null
					&& bluetoothGatt.getDevice().getName() != null
					&& BleState.scaleNames.contains(bluetoothGatt.getDevice()
							.getName())) {
				// This local BluetoothGattService shadows the serviceCharacteristics list field
				// inside this block.
				BluetoothGattService serviceCharacteristics = bluetoothGatt
						.getService(UUID
								.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
				if (serviceCharacteristics == null) {

					// Under this object's lock the null check, disconnect, close and clearing of
					// bluetoothGatt happen as one step.
					synchronized (this) {
						if (bluetoothGatt != null) {
							bluetoothGatt.disconnect();
							bluetoothGatt.close();
							bluetoothGatt = null;
						}
					}
					return;
				}
				BluetoothGattCharacteristic characteristic = serviceCharacteristics
						.getCharacteristic(UUID
								.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
				if (characteristic == null) {
					synchronized (this) {
						if (bluetoothGatt != null) {
							bluetoothGatt.disconnect();
							bluetoothGatt.close();
							bluetoothGatt = null;
						}
					}
					return;
				}

				if (bluetoothGatt != null) {
					toggleNotification(bluetoothGatt, characteristic, true,
							true);
				}
			}
		}
	}

	/**
	 * True only when a GATT object exists, its device name is in BleState.scaleNames,
	 * BleState.connectionState is above 0 and the system also reports the device as
	 * GATT-connected; writeData returns 2 when it is false.
	 */
	private boolean isConnectedScale() {
		return bluetoothGatt != null && bluetoothGatt.getDevice() != null
				&& bluetoothGatt.getDevice().getName() != null
				&& BleState.connectionState > 0
				&& BleState.scaleNames.contains(bluetoothGatt.getDevice()
						.getName())
				&& isDeviceConnected(bluetoothGatt.getDevice());
	}

	/**
	 * Returns an empty list when there is no GATT object or context, so connectDevice skips its
	 * disconnect in that case.
	 */
	private List getConnectedDevices2() {

		if (bluetoothGatt != null && context != null) {
			return ((BluetoothManager) context
					.getSystemService(Context.BLUETOOTH_SERVICE))
					.getConnectedDevices(BluetoothProfile.GATT);
		}

		return new ArrayList();

	}

	/**
	 * Replaces BleState.scaleNames with a fresh list on every beginScan; the scan callbacks and
	 * findGattServices match names against it exactly, case included.
	 */
	private void initScaleNames() {

		BleState.scaleNames = new ArrayList<String>();
		BleState.scaleNames.add("Beurer BF800-W");
		BleState.scaleNames.add("Beurer BF800-B");
		BleState.scaleNames.add("Beurer BF700");
		BleState.scaleNames.add("BF800 Bluetooth");
		BleState.scaleNames.add("BTM101-ATXX_M001");
		BleState.scaleNames.add("BF 800");
		BleState.scaleNames.add("Beurer BF800");
		BleState.scaleNames.add("BEURER-RUNTASTIC");
		BleState.scaleNames.add("RT-Libra-B");
		BleState.scaleNames.add("RT-Libra-W");
		BleState.scaleNames.add("Beurer BF710");

	}

	/**
	 * trustedNames, BleState.newProtocolScaleNames and ScaleSettings.newProtocolScales all refer
	 * to one list object, so a change through one is seen through the others. A device name on
	 * this list makes the scan callbacks read the advertisement byte from a different UUID prefix
	 * and skip auto-connect.
	 */
	private void initTrustedNames() {

		BleState.trustedNames = new ArrayList<String>();
		BleState.trustedNames.add("Beurer BF710");
		BleState.newProtocolScaleNames = ScaleSettings.newProtocolScales = BleState.trustedNames;

	}

	/**
	 * Returns whether the request was started, false with no GATT object; the RSSI value itself
	 * arrives later through the GATT callback.
	 */
	final boolean readRemoteRssi() {
		boolean result = false;
		if (bluetoothGatt != null) {
			result = bluetoothGatt.readRemoteRssi();

		}
		if (ByteUtils.getTestMode()) {
			Log.d(TAG, "readConnectedDeviceRssi : status : " + result);
		}
		return result;
	}

	/**
	 * Does nothing when no timer exists; timer and task are cancelled and cleared together under
	 * this object's lock so startScanTimer can create new ones.
	 */
	final void stopScanTimer() {
		synchronized (this) {
			if (scanTimer != null) {
				scanTimer.purge();
				scanTimer.cancel();
				scanTimer = null;
			}
			if (scanTimerTask != null) {
				scanTimerTask.cancel();
				scanTimerTask = null;
			}
		}
	}

	/**
	 * @return : 0 on success, 3 if Bluetooth is not available or a scan is
	 *         already running, 4 if Bluetooth LE is unsupported or disabled
	 */
	protected int beginScan() {
		// Reloads the scale names before scanning so the callbacks can match names from the first
		// result on.
		initScaleNames();
		return startScanning();
	}

	/**
	 * @return : 0 if the connection was started, 1 if the device is already
	 *         connected, 4 if Bluetooth LE is unsupported or disabled
	 */
	protected int forceConnect(BluetoothDevice bleDevice) {
		if (ByteUtils.getTestMode()) {
			Log.d(TAG,
					"forceConnect-->Device name : " + bleDevice.getName());
		}

		int result = -1;
		if (!isBluetoothLeSupported(context)) {
			result = 4;
		} else if (isDeviceConnected(bleDevice)) {
			result = 1;
		} else {
			// A 0 only means connectDevice was called; that method still returns without
			// connecting while BleState.connectionState is above 0.
			result = 0;
			connectDevice(bleDevice);
		}
		return result;
	}

	/**
	 * @param data
	 *            : bytes to write to the connected scale
	 * @return : 0 if written, 2 if no scale is connected, 4 if Bluetooth LE
	 *         is unsupported or disabled, 6 if the write failed
	 */
	protected int writeData(byte[] data) {

		int result = -1;
		if (!isBluetoothLeSupported(context)) {
			result = 4;
		} else if (isConnectedScale()) {
			// The fixed service and characteristic are the pair findGattServices enables
			// notifications on; 6 means writeCharacteristic returned false.
			if (writeCharacteristic(data,
					UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
					UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"))) {
				result = 0;
			} else {
				result = 6;
			}
		} else {
			result = 2;
		}
		return result;
	}

	public void setScaleListener(ScaleListener scaleListener) {
		this.scaleListener = scaleListener;
	}

	/**
	 * False when there is no GATT object or the service or characteristic is absent; otherwise it
	 * stores the bytes in the characteristic and returns whether Android started the write, not
	 * whether the device received it.
	 */
	protected boolean writeCharacteristic(byte[] dataBytes, UUID serviceUUID,
			UUID charUUID) {

		boolean result = false;
		if (ByteUtils.getTestMode()) {
			Log.d(TAG,
					"writeCharacteristics-->data :+" + Arrays.toString(dataBytes)
							+ ",serviceUuid : "
							+ serviceUUID.toString()
							+ ", characteristicUuid :"
							+ charUUID.toString());
		}

		if (bluetoothGatt != null) {

			BluetoothGattService service = bluetoothGatt
					.getService(serviceUUID);
			if (service != null) {
				BluetoothGattCharacteristic characteristic = service
						.getCharacteristic(charUUID);
				if (characteristic != null) {
					characteristic.setValue(dataBytes);
					result = bluetoothGatt.writeCharacteristic(characteristic);
				}
			}

		}

		return result;
	}

	protected int stopScan() {
		return stopScanning();
	}

	/**
	 * Wraps the device in a new BleScaleDevice each time, so the known, unknown, pairing and count
	 * values set at discovery are not copied over.
	 */
	public void setConnectedScale(BluetoothDevice scaleDevice) {
		connectedScale = new BleScaleDevice();
		connectedScale.setDevice(scaleDevice);

	}

	/**
	 * Besides answering, it reassigns the bluetoothAdapter field from the system service whenever
	 * the LE feature exists; true needs the feature, an adapter and Bluetooth switched on.
	 */
	public boolean isBluetoothLeSupported(Context context) {

		boolean flag = false;

		if (context != null) {
			if (!context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)) {
				flag = false;
			} else {
				if (Build.VERSION.SDK_INT >= 16) {
					bluetoothAdapter = ((BluetoothManager) context
							.getSystemService(Context.BLUETOOTH_SERVICE))
							.getAdapter();
					flag = bluetoothAdapter != null
							&& bluetoothAdapter.isEnabled();
				} else {
					flag = false;
				}
			}
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * RSSI comes from the last scan result stored for the GATT device's address, or 0 if none; it
	 * is written into connectedScale, which is returned even when null.
	 */
	public BleScaleDevice getConnectedScale() {
		int rssi = 0;
		if (bluetoothGatt != null && bluetoothGatt.getDevice() != null
				&& bluetoothGatt.getDevice().getAddress() != null) {
			Integer storedRssi = (Integer) rssiMap.get(bluetoothGatt.getDevice().getAddress());
			if (storedRssi != null) {
				rssi = storedRssi;
			}
		}
		if (connectedScale != null) {
			connectedScale.setRssi(rssi);
		}
		return connectedScale;
	}

	/**
	 * Gives an empty string, never null, when no scale or name is known.
	 */
	public String getConnectedScaleName() {

		String connectedScaleName = "";

		if (connectedScale != null && connectedScale.getDevice() != null
				&& connectedScale.getDevice().getName() != null) {

			connectedScaleName = connectedScale.getDevice().getName();
		}

		if (ByteUtils.getTestMode()) {
			Log.d(TAG, "getConnectedScaleName-->connectedScaleName: "
					+ connectedScaleName);
		}

		return connectedScaleName;
	}

}
