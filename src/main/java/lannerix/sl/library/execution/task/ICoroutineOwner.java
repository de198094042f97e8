package lannerix.sl.library.execution.task;

// Tasks bound to an owner are removed as soon as that owner is no longer valid.
public interface ICoroutineOwner {
    // Stable key used to bucket tasks together.
    Object getCoroutineOwner();
    // False once the owner should no longer keep its tasks running.
    boolean isCoroutineOwnerValid();
}
