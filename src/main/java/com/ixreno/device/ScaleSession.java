package com.ixreno.device;

/**
 * The old-protocol session: the id of the user whose details were last asked for.
 */
class ScaleSession {
    static long requestedUserId = 0L;
}
