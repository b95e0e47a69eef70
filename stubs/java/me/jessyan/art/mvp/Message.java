// Stand-in for the MVP framework me.jessyan.art (MVPArt): a pooled message a view hands to its
// presenter; the presenter fills what/obj and delivers it back to the target view.
package me.jessyan.art.mvp;

public final class Message {
    private static final int MAX_POOL_SIZE = 50;
    private static final Object sPoolSync = new Object();
    private static Message sPool;
    private static int sPoolSize = 0;

    public int what;
    public Object obj;
    public Object[] objs;
    private IView target;
    private Message next;

    private Message() {
    }

    private static Message obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                Message m = sPool;
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new Message();
    }

    public static Message obtain(IView target) {
        Message m = obtain();
        m.target = target;
        return m;
    }

    public static Message obtain(IView target, Object[] objs) {
        Message m = obtain(target);
        m.objs = objs;
        return m;
    }

    public IView getTarget() {
        return target;
    }

    /** Delivers this message to target.handleMessage, then recycles it. */
    public void handleMessageToTarget() {
        handleMessageToTargetUnrecycle();
        recycle();
    }

    /** Delivers this message to target.handleMessage and keeps it for further use. */
    public void handleMessageToTargetUnrecycle() {
        if (target == null) throw new IllegalStateException("The target of this message is null");
        target.handleMessage(this);
    }

    /** Clears the message and returns it to the pool; it must not be used afterwards. */
    public void recycle() {
        what = 0;
        obj = null;
        objs = null;
        target = null;
        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }
}
