// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (host class):
// work given to enqueueWork runs on the main thread once every mod has had the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event
{
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable)
    {
        work.add(runnable);
        // Forge's future completes once the work has run; this one is already complete.
        return CompletableFuture.completedFuture(null);
    }

    public void runEnqueuedWork()
    {
        for (Runnable r : work) r.run();
        work.clear();
    }
}
