// Stand-in for Forge's net.minecraftforge.eventbus.api.Event (host class): cancel flag and result.
package net.minecraftforge.eventbus.api;

public class Event
{
    /**
     * Forge's Result also has DENY; this stub has only DEFAULT and ALLOW.
     */
    public enum Result { DEFAULT, ALLOW }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCancelable()
    {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled()
    {
        return canceled;
    }

    public void setCanceled(boolean cancel)
    {
        if (!isCancelable())
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getCanonicalName());
        canceled = cancel;
    }

    public Result getResult()
    {
        return result;
    }

    public void setResult(Result value)
    {
        result = value;
    }
}
