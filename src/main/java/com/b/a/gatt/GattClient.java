/*
 * Drives one BLE GATT connection and reads step history, sleep history and today's totals from a
 * single vendor service. Public calls post small Runnable tasks on the shared Handler after 400
 * ms, and most also post a timeout Runnable. Android then calls back into the overridden
 * BluetoothGattCallback methods, which cancel the timeout and move the work on. The state field
 * decides how each callback reads a value, and the task classes in this package use the
 * package-private fields directly. A history read starts with one fed2 read that gives the record
 * count; after that, each request written to fed1 is answered by a fed1 notification.
 */
package com.b.a.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;

import com.ixreno.sdk.BleUtils;
import com.ixreno.sdk.DeviceFilter;
import com.ixreno.sdk.HistoryParser;
import com.ixreno.sdk.UuidNames;
import com.jalravia.ble.model.AlarmInfo;
import com.jalravia.ble.model.BleDevice;
import com.b.a.error.GattException;
import com.b.a.listener.BleApiListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class GattClient extends BluetoothGattCallback
{
	static final String TAG = GattClient.class.getSimpleName();
	final ErrorListener errorListener;
	private final Handler handler;
	private final BleApiListener listener;
	final Context context;
	/**
	 * Set when disconnect() starts a disconnect, so the disconnected callback that follows does
	 * not report error 30. connect() clears it again.
	 */
	private boolean userDisconnected;
	/**
	 * Index of the next step page to request; it runs from 0 up to stepRecordCount.
	 */
	private int stepPageIndex;
	/**
	 * Number of step pages to read. A value of 0 before the count read means the device's own
	 * count is used.
	 */
	private int stepRecordCount;
	/**
	 * Handed to the sleep parser: the time readSleepData was called, rounded down to ten minutes.
	 */
	private Date sleepStartTime;
	private Map sleepData;
	/**
	 * Offset sent in the next sleep request; it grows by 18 per page.
	 */
	private int sleepOffset;
	private int sleepRecordCount;
	/**
	 * Thirty 16-byte pages that parseStepHistory fills from each notification.
	 */
	private byte[][] stepData;
	private int sleepIndex;
	/**
	 * Chooses how onCharacteristicRead and onCharacteristicChanged handle incoming values. The
	 * timeout tasks reset it to NONE.
	 */
	GattState state = GattState.NONE;
	/**
	 * Set by ConnectTask, stored again on the connect callback, and nulled only by
	 * closeGatt(false).
	 */
	BluetoothGatt gatt;
	private BleDevice device;
	/**
	 * Each timeout is one reused Runnable, so a single Handler.removeCallbacks cancels every
	 * pending post of it.
	 */
	private Runnable connectTimeout = new ConnectTimeoutTask(this);
	private Runnable writeTimeout = new WriteTimeoutTask(this);
	private Runnable readTimeout = new ReadTimeoutTask(this);
	private Runnable stepsTimeout = new StepsTimeoutTask(this);
	private Runnable sleepTimeout = new SleepTimeoutTask(this);

	public GattClient(Context context, ErrorListener errorListener, Handler handler, BleApiListener listener)
	{
		this.context = context;
		this.listener = listener;
		this.errorListener = errorListener;
		this.handler = handler;
	}

	/**
	 * Turns on local delivery for the characteristic, then writes its configuration descriptor so
	 * the device sends updates. enabled picks the notification value or the indication value. If
	 * the descriptor is missing, nothing is written to the device.
	 */
	private void toggleNotification(BluetoothGatt gatt, BluetoothGattCharacteristic chars, boolean enabled)
	{
		BleUtils.log(TAG, "toggleCharacteristicNotification -- " + UuidNames.lookupName(chars.getUuid().toString(), "Unknown Service"));
		gatt.setCharacteristicNotification(chars, true);
		UUID uuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
		BluetoothGattDescriptor descriptor = chars.getDescriptor(uuid);
		if (descriptor != null) {
			if (enabled) {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			} else {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
			}
			// The result of this write arrives in onDescriptorWrite, which only logs it.
			gatt.writeDescriptor(descriptor);
		}
	}

	/**
	 * With toDisconnect set, it only starts a disconnect and keeps gatt, so the later disconnected
	 * callback can call this again with false. With false, it forgets the device and closes and
	 * nulls gatt.
	 */
	synchronized void closeGatt(boolean toDisconnect)
	{
		if (this.gatt != null) {
			if (toDisconnect) {
				this.gatt.disconnect();
				BleUtils.log(TAG, "Disconnect GATT client");
			} else {
				this.device = null;
				this.gatt.disconnect();
				this.gatt.close();
				this.gatt = null;
				BleUtils.log(TAG, "Close GATT client and destroy connected device");
			}
		}
	}

	/**
	 * Starts a history read. After 400 ms, ReadUserSettingsTask issues the count read and only
	 * then switches to the given state. The whole-read timeout is armed at once: 400000 ms for
	 * sleep, 180000 ms for steps. It is cancelled only when the last page is handled. Other states
	 * get no timeout here.
	 */
	private void setStateWithTimeout(GattState state)
	{
		handler.postDelayed(new ReadUserSettingsTask(this, state), 400L);
		long timeout;
		switch (state) {
			case READING_SLEEP_DATA:
				timeout = 400000L;
				handler.postDelayed(sleepTimeout, timeout);
				break;
			case READING_STEP_DATA:
				timeout = 180000L;
				handler.postDelayed(stepsTimeout, timeout);
				break;
		}
	}

	private boolean isConnectedTo(BleDevice device)
	{
		// Both the wrapper and the underlying Bluetooth device must match an open gatt.
		return this.device != null && this.device.equals(device) && gatt != null && gatt.getDevice().equals(device.getDevice());
	}

	/**
	 * Sends a step page request: the index as a single byte to fed1. writeCharacteristic adds the
	 * 400 ms delay and the write timeout.
	 */
	private void writeSingleByte(int index)
	{
		writeCharacteristic(new byte[] {(byte) index}, UUID.fromString("0000fed0-494c-4f47-4943-544543480000"), UUID.fromString("0000fed1-494c-4f47-4943-544543480000"));
	}

	/**
	 * For offset 200: 200 & 127 = 72, and adding 128 gives 0xC8; 200 >> 7 = 1, so the bytes sent
	 * are 0xC8, 0x01.
	 */
	private void writeEncodedInt(int param)
	{
		// Low 7 bits with the high bit set, followed by the remaining bits
		byte[] data = new byte[] {(byte)((param & 127) + 128), (byte)(param >> 7)};
		writeCharacteristic(data, UUID.fromString("0000fed0-494c-4f47-4943-544543480000"), UUID.fromString("0000fed1-494c-4f47-4943-544543480000"));
	}

	/**
	 * Called once after the count read and once per notification. With a count of 3 it writes 0, 1
	 * and 2; the fourth call sees 3 > 3 fail, so it parses and delivers the result and returns to
	 * NONE.
	 */
	private void requestNextStepPage()
	{
		if (stepRecordCount > stepPageIndex) {
			writeSingleByte(stepPageIndex);
			stepPageIndex++;
		} else {
			handler.removeCallbacks(stepsTimeout);
			List steps = HistoryParser.parseActivityDays(stepData);
			// The parsed list is trimmed to the number of pages requested.
			listener.didGetStepData((steps).subList(0, stepRecordCount));
			state = GattState.NONE;
		}
	}

	/**
	 * Same pattern in steps of 18. With a count of 40 it requests offsets 0, 18 and 36; at 54 it
	 * delivers the sorted map as days.
	 */
	private void requestNextSleepPage()
	{
		if (sleepRecordCount > sleepOffset) {
			writeEncodedInt(sleepOffset);
			sleepOffset += 18;
		} else {
			handler.removeCallbacks(sleepTimeout);
			List sleep = HistoryParser.parseSleepDays(sleepData);
			listener.didGetSleepData(sleep);
			state = GattState.NONE;
		}
	}

	/**
	 * Issues the fed2 read whose reply carries record counts or today's totals. It reports code 30
	 * with no connection, 34 for a missing service or characteristic, and 38 if the read cannot
	 * start. It returns whether the read was started.
	 */
	final boolean requestRecordCounts()
	{
		if (gatt == null || getDevice() == null) {
			errorListener.onError(new GattException(30));
			return false;
		}

		final BluetoothGattService service = gatt.getService(UUID.fromString("0000fed0-494c-4f47-4943-544543480000"));
		if (service == null) {
			errorListener.onError(new GattException(34));
			return false;
		}

		final BluetoothGattCharacteristic characteristic2 = service.getCharacteristic(UUID.fromString("0000fed2-494c-4f47-4943-544543480000"));
		if (characteristic2 == null) {
			errorListener.onError(new GattException(34));
			return false;
		}

		// A false return means no onCharacteristicRead will follow for this read.
		if (!gatt.readCharacteristic(characteristic2)) {
			errorListener.onError(new GattException(38));
			return false;
		}
		return true;
	}

	/**
	 * Runs after service discovery succeeds, when gatt has already been stored by the connect
	 * callback. A missing service or characteristic disconnects and reports code 34.
	 */
	private synchronized void enableNotifications()
	{
		BleUtils.log(TAG, "findSupportedGattServicesWithCharacteristics");
		final BluetoothGattService service = gatt.getService(UUID.fromString("0000fed0-494c-4f47-4943-544543480000"));
		if (service == null) {
			disconnect();
			errorListener.onError(new GattException(34));
			return;
		}

		final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("0000fed1-494c-4f47-4943-544543480000"));
		if (characteristic == null) {
			disconnect();
			errorListener.onError(new GattException(34));
			return;
		}

		toggleNotification(gatt, characteristic, true);
	}

	public BleDevice getDevice()
	{
		return this.device;
	}

	public void readStepData(int startOffset)
	{
		// The argument is the number of pages wanted, with 0 meaning all that the device reports.
		stepRecordCount = startOffset;
		stepPageIndex = 0;
		stepData = new byte[30][16];
		setStateWithTimeout(GattState.READING_STEP_DATA);
	}

	/**
	 * Initiates a GATT connection
	 */
	public synchronized void connect(final BleDevice device)
	{
		// A null device is ignored; userDisconnected is not touched either.
		if (device != null) {
			BleUtils.log(TAG, System.currentTimeMillis() + " Connecting to device: " + device.getName() + "" +
					" object: " + this);
			if (isConnectedTo(device)) {
				BleUtils.log(TAG, "There is already an active connection to device: " + device.getDevice().getName());
			} else {
				// The connect attempt starts after 400 ms. The 30400 ms timeout gives it 30 s from
				// that start, and onConnectionStateChange cancels the timeout on connect.
				handler.postDelayed(new ConnectTask(this, device), 400L);
				handler.postDelayed(connectTimeout, 30400L);
			}
			// Cleared even when already connected, so a later unexpected drop is reported as error
			// 30.
			this.userDisconnected = false;
		}
	}

	public void setState(GattState state)
	{
		this.state = state;
	}

	public void writeCharacteristic(byte[] data, UUID serviceUuid, UUID characteristicUuid)
	{
		// The timeout fires 20 s after the write runs unless onCharacteristicWrite removes it
		// first; WriteTimeoutTask then reports code 36.
		handler.postDelayed(new WriteCharacteristicTask(this, data, serviceUuid, characteristicUuid), 400L);
		handler.postDelayed(writeTimeout, 20400L);
	}

	/**
	 * Disconnects from the connected device, or reports a disconnection if there is none
	 */
	public synchronized void disconnect()
	{
		BleUtils.log(TAG, "Called disconnect device with device: " + this.device);
		if (this.device != null) {
			this.device = null;
			closeGatt(true);
			this.userDisconnected = true;
		} else {
			handler.removeCallbacks(connectTimeout);
			closeGatt(false);
			listener.onAsDeviceDisconnected();
		}
	}

	/**
	 * Initiate reading sleep data.
	 *
	 * @param startOffset Number of records to read, or 0 to read all records the device reports
	 */
	public void readSleepData(int startOffset)
	{
		sleepRecordCount = startOffset;
		sleepOffset = 0;
		sleepIndex = -1;
		// A TreeMap keeps the parsed sleep entries ordered by key for parseSleepDays.
		sleepData = new TreeMap();
		Calendar cal = Calendar.getInstance();
		// Rounds the minute down to a multiple of ten: 14:37:52 becomes 14:30:00.
		cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) - cal.get(Calendar.MINUTE) % 10);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		sleepStartTime = cal.getTime();
		setStateWithTimeout(GattState.READING_SLEEP_DATA);
	}

	/**
	 * Removes all pending timeouts from the handler
	 */
	public synchronized void resetTimeouts()
	{
		BleUtils.log(TAG, "Reset timeouts");
		handler.removeCallbacks(readTimeout);
		handler.removeCallbacks(connectTimeout);
		handler.removeCallbacks(writeTimeout);
		handler.removeCallbacks(sleepTimeout);
		handler.removeCallbacks(stepsTimeout);
	}

	public void readTodayData()
	{
		// The 60400 ms read timeout leaves 60 s after the read task runs; onCharacteristicRead
		// removes it.
		handler.postDelayed(new ReadTodayStepsTask(this), 400L);
		handler.postDelayed(readTimeout, 60400L);
	}

	public void readStepDataFromStart()
	{
		readStepData(0);
	}

	public void readSleepDataFromStart()
	{
		readSleepData(0);
	}

	/* Callback interface methods follows below */
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
	{
		BleUtils.log(TAG, "onCharacteristicChanged-->characteristic :" + UuidNames.lookupName(characteristic.getUuid().toString(), "Unknown Service") + " --> Value : " + Arrays.toString(characteristic.getValue()));

		// Only fed1 notifications during a history read are used, and in other states they are
		// logged and dropped. Each parsed page triggers the next request, so the device's replies
		// set the pace of paging.
		if (characteristic.getUuid().toString().equals("0000fed1-494c-4f47-4943-544543480000")) {
			switch (state) {
				case READING_STEP_DATA:
					HistoryParser.parseStepHistory(characteristic.getValue(), stepData);
					requestNextStepPage();
					break;
				case READING_SLEEP_DATA:
					HistoryParser.parseSleepHistory(characteristic.getValue(), sleepStartTime, sleepIndex, sleepRecordCount, sleepData);
					requestNextSleepPage();
					break;
			}
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
	{
		// Removed for every read, whatever the characteristic or status.
		handler.removeCallbacks(readTimeout);
		BleUtils.log(TAG, "onCharacteristicRead : " + UuidNames.lookupName(characteristic.getUuid().toString(), "Unknown " +
				"Service") + ", status:" + status + ",  Value-->" + Arrays.toString(characteristic.getValue()));
		// A failed read only cancels the timeout; neither listener hears about it.
		if (status == 0 && characteristic.getUuid().toString().equals("0000fed2-494c-4f47-4943-544543480000")) {
			switch (state) {
				case READING_ALARM_DATA:
					AlarmInfo info = HistoryParser.parseDeviceStatus(characteristic.getValue());
					listener.didGetAlarmInfo(info.hasAlarm(), info.getTargetHour(), info.getTargetMinute());
					break;
				case READING_SLEEP_DATA:
					int distance = HistoryParser.parseDistance(characteristic.getValue());
					// Set a new record count based on the returned value from the device if it is less than the
					// previous value.
					sleepRecordCount = sleepRecordCount != 0 ? sleepRecordCount > distance ? distance : sleepRecordCount : distance;
					requestNextSleepPage();
					break;
				case READING_STEP_DATA:
					// The step count comes from the same fed2 value via parseHeartRate and is
					// limited the same way.
					distance = HistoryParser.parseHeartRate(characteristic.getValue());
					stepRecordCount = stepRecordCount != 0 ? stepRecordCount > distance ? distance : stepRecordCount :
							distance;
					requestNextStepPage();
					break;
				case READING_USER_SETTINGS_DATA:
					listener.didGetTodayData(HistoryParser.readInt24(characteristic.getValue()), HistoryParser
							.parseSteps(characteristic.getValue()));
					break;
			}
		}
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
	{
		// Removed on any write callback, whether it succeeded or failed.
		handler.removeCallbacks(writeTimeout);
		BleUtils.log(TAG, System.currentTimeMillis() + " onCharacteristicWrite-->characteristic :" + UuidNames.lookupName(characteristic.getUuid().toString(), "Unknown Service") + ", status :" + status + "Data : " + Arrays.toString(characteristic.getValue()));
		BleUtils.log(TAG, "Characteristic Name : " + UuidNames.lookupName(characteristic.getUuid().toString(), "Unknown"));
		BleUtils.log(TAG, "CharacteristicWrite success : " + (status == 0));
		if (status != 0) {
			// The write operation failed
			errorListener.onError(new GattException(35));
		} else {
			// A success is reported only when the characteristic and the current state agree;
			// other successful writes, such as page requests, trigger nothing.
			if (characteristic.getUuid().toString().equals("0000fed1-494c-4f47-4943-544543480000") && state == GattState
					.WRITING_USER_SETTINGS_DATA) {
				listener.onSettingSet();
			} else if (characteristic.getUuid().toString().equals("0000fed2-494c-4f47-4943-544543480000") && state ==
					GattState.WRITING_ALARM_DATA) {
				listener.onAlarmSet();
			}
		}
	}

	@Override
	public synchronized void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
	{
		BleUtils.log(TAG, System.currentTimeMillis() + " onConnectionStateChange-->status :" + status + ", newState :" + newState);
		// Status 0 is success. Any other status goes to the error branch below, whatever newState
		// is.
		if (status == 0) {
			switch (newState) {
				case BluetoothGatt.STATE_CONNECTED:
					handler.removeCallbacks(connectTimeout);
					this.device = new BleDevice(gatt.getDevice(), 0);
					this.gatt = gatt;
					// Service discovery starts 400 ms later through DiscoverServicesTask.
					handler.postDelayed(new DiscoverServicesTask(this), 400L);
					BleUtils.log(TAG, "Device connected: " + device.getName());
					break;
				case BluetoothGatt.STATE_DISCONNECTED:
					this.device = null;
					// Only a drop not started by disconnect() counts as an unexpected close.
					if (!this.userDisconnected) {
						errorListener.onError(new GattException(30));
					}
					// Releases the gatt object now that the link is down.
					closeGatt(false);
					listener.onAsDeviceDisconnected();

					BleUtils.log(TAG, "Device disconnected: " + gatt.getDevice().getName());
					break;
			}
		} else {
			BleUtils.log(TAG, "Device connection error");
			// Code 33, then the listener is told of a disconnect and gatt is closed.
			errorListener.onError(new GattException(33));
			listener.onAsDeviceDisconnected();
			closeGatt(false);
		}
	}

	@Override
	public synchronized void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
	{
		BleUtils.log(TAG, System.currentTimeMillis() + " onDescriptorWrite-->descriptor : " + UuidNames.lookupName
				(descriptor.getUuid().toString(), "Unknown Service") + ", status :" + status);
		BleUtils.log(TAG, "DescriptorWrite with status : 0");
	}

	@Override
	public synchronized void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
	{
		BleUtils.log(TAG, "onReadRemoteRssi : rssi : " + rssi);
		// The RSSI is stored only when the read succeeded.
		if (status == 0) {
			device.setRssi(rssi);
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status)
	{
		if (status == 0) {
			BleUtils.log(TAG, "onServicesDiscovered : Success");
			// The listener hears of the connection before notifications are enabled.
			listener.onAsDeviceConnected(device);
			enableNotifications();
		} else {
			BleUtils.log(TAG, System.currentTimeMillis() + " onServicesDiscovered : Fail, status: " + status);
			// Failure is handled only for names listed in DeviceFilter.deviceNames; other devices
			// stay connected with nothing reported.
			if (DeviceFilter.deviceNames.contains(gatt.getDevice().getName())) {
				disconnect();
				device = null;
			}
		}
	}
}
