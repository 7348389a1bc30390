/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package one.mgl.core.utils.id;

/**
 * Snowflake ids: 41 bits of milliseconds since 2020-01-01, 10 bits of worker id and a 12-bit
 * sequence within the millisecond, so ids from one generator increase.
 */
public class MGL_SnowflakeIdGenerator {

    private static final long EPOCH = 1577836800000L;
    private static final long SEQUENCE_MASK = (1L << 12) - 1;

    private final long workerId;
    private long lastTimestamp = -1L;
    private long sequence = 0L;

    public MGL_SnowflakeIdGenerator(long workerId) {
        this.workerId = workerId & ((1L << 10) - 1);
    }

    /**
     * The next id. When the clock has stepped back, waitForClock true waits until it passes the
     * last time used; false refuses with IllegalStateException.
     */
    public synchronized long nextId(boolean waitForClock) {
        long now = System.currentTimeMillis();
        if (now < lastTimestamp) {
            if (!waitForClock) {
                throw new IllegalStateException("clock moved backwards");
            }
            now = waitUntil(lastTimestamp);
        }
        if (now == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                now = waitUntil(lastTimestamp + 1);
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = now;
        return ((now - EPOCH) << 22) | (workerId << 12) | sequence;
    }

    private long waitUntil(long timestamp) {
        long now = System.currentTimeMillis();
        while (now < timestamp) {
            Thread.onSpinWait();
            now = System.currentTimeMillis();
        }
        return now;
    }
}
