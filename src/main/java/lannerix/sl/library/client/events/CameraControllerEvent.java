/*
 * Drives client camera offset and yaw transitions from timed, eased entries kept in a shared
 * static map. On each camera-angle computation, inCameraAnglesEvent posts a CameraEvent. Building
 * that event calls updateAndGetOffset, which advances every transition, sums their offsets and
 * yaws, and drops finished ones. OnCameraEvent then applies the summed offset and yaw, but only in
 * the matching third-person perspective. The SHOULDER_SURFING and DELEGATE_CAMERA_CONTROL flags
 * decide both which handler runs and which transitions startTransition accepts.
 */
package lannerix.sl.library.client.events;

import com.github.exopandora.shouldersurfing.api.client.Perspective;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.Getter;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionTasks;
import lannerix.sl.library.util.helper.player.PlayerHelper;

public class CameraControllerEvent {

  /**
   * Keyed by caller id. Putting an id that is already present replaces that transition and
   * restarts its clock. Entries leave the map through endTransition, or when updateAndGetOffset
   * finds them finished.
   */
  public static final Map<String, ActiveTransition> ACTIVE_TRANSITIONS = new HashMap<>();
  /**
   * Last sum written by updateAndGetOffset. It is only refreshed when a CameraEvent is
   * constructed.
   */
  public static Vec3 CURRENT_OFFSET = Vec3.f_82478_;
  /**
   * Summed yaw from the latest updateAndGetOffset. The handlers add it to Forge's yaw, so it is
   * fresh by the time the CameraEvent that recomputed it is handled.
   */
  public static float CURRENT_YAW = 0F;
  public static boolean DELEGATE_CAMERA_CONTROL = false;
  public static boolean SHOULDER_SURFING = false;

  @OnlyIn(Dist.CLIENT)
  @SubscribeEvent
  public static void OnCameraEvent(CameraEvent event) {
    // Listeners receive events posted by anyone on the bus, so a missing player is skipped before
    // any camera change is made.
    if (event.player == null) return;

    // The shoulder-surfing path checks that library's own perspective. The vanilla path only
    // checks the stored CameraType.
    if (SHOULDER_SURFING) {
      ExecutionTasks.operate(
          SLLibraryConfigFile.getErrorSLLibrary(),
          ErrorPolicy.DEPURATE,
          "[Camera - Controller] Shoulder Surfing - Setter",
          event,
          CameraControllerEvent::tryToOperateAsShoulder);
    } else {
      ExecutionTasks.operate(
          SLLibraryConfigFile.getErrorSLLibrary(),
          ErrorPolicy.DEPURATE,
          "[Camera - Controller] Vanilla - Setter",
          event,
          CameraControllerEvent::tryToOperateAsVanilla);
    }
  }

  @OnlyIn(Dist.CLIENT)
  @SubscribeEvent
  public static void onCameraAnglesEvent(ViewportEvent.ComputeCameraAngles event) {
    ExecutionTasks.operate(
        SLLibraryConfigFile.getErrorSLLibrary(),
        ErrorPolicy.DEPURATE,
        "[Camera - Controller] Run Camera Angles",
        event,
        CameraControllerEvent::inCameraAnglesEvent);
  }

  @ErrorHandled
  private static CameraEvent tryToOperateAsShoulder(CameraEvent event) {
    Perspective perspective = Perspective.current();

    if (perspective == Perspective.SHOULDER_SURFING
        || perspective == Perspective.THIRD_PERSON_BACK) {
      // Offset and yaw are applied together, so a transition's position and rotation stay in step.
      event.camera.m_90568_(event.offset.f_82479_, event.offset.f_82480_, event.offset.f_82481_);
      event.forgeEvent.setYaw(event.forgeEvent.getYaw() + CURRENT_YAW);
    }

    return event;
  }

  @ErrorHandled
  private static CameraEvent tryToOperateAsVanilla(CameraEvent event) {
    if (event.cameraType == CameraType.THIRD_PERSON_BACK) {
      event.camera.m_90568_(event.offset.f_82479_, event.offset.f_82480_, event.offset.f_82481_);
      event.forgeEvent.setYaw(event.forgeEvent.getYaw() + CURRENT_YAW);
    }

    return event;
  }

  @ErrorHandled
  private static ViewportEvent.ComputeCameraAngles inCameraAnglesEvent(
      ViewportEvent.ComputeCameraAngles event) {
    // Only cameras passing the m_90593_ check produce a CameraEvent. Otherwise the Forge event is
    // returned untouched.
    if (event.getCamera().m_90593_()) {
      CameraType type = Minecraft.m_91087_().f_91066_.m_92176_();
      Camera camera = event.getCamera();
      Player player = PlayerHelper.getPlayer(event.getCamera().m_90592_());

      // Constructing the CameraEvent is what advances and prunes all transitions, so this post is
      // the clock tick for the whole system.
      if (PlayerHelper.isValidPlayer(player))
        MinecraftForge.EVENT_BUS.post(new CameraEvent(player, camera, type, event));
    }

    return event;
  }

  @Getter
  public static class CameraEvent extends Event {

    private final Player player;
    private final Vec3 offset;
    private final CameraType cameraType;
    private final Camera camera;
    private final ViewportEvent.ComputeCameraAngles forgeEvent;

    public CameraEvent(
        Player player,
        Camera camera,
        CameraType cameraType,
        ViewportEvent.ComputeCameraAngles forgeEvent) {
      this.player = player;
      // Side effect: this recomputes CURRENT_OFFSET and CURRENT_YAW and may remove finished
      // transitions, so every construction counts as one update.
      this.offset = CameraControllerEvent.updateAndGetOffset();
      this.cameraType = cameraType;
      this.camera = camera;
      this.forgeEvent = forgeEvent;
    }
  }

  public static void startTransition(
      String id,
      Vec3 offset,
      float startYaw,
      float targetYaw,
      CameraInterpolation inInterpolation,
      long inTransitionTime,
      long holdTime,
      CameraInterpolation outInterpolation,
      long outTransitionTime,
      boolean isAbsolute) {
    // Outcomes: with neither flag set, any transition applies. With shoulder surfing in its own
    // perspective, only absolute ones apply. In THIRD_PERSON_BACK, any transition applies. With
    // delegation on, absolute ones apply. All other calls are dropped silently.
    boolean shouldApply = false;

    // Non-absolute transitions only apply when no other mod controls the camera.
    if (SHOULDER_SURFING) {
      Perspective perspective = Perspective.current();

      if (perspective == Perspective.SHOULDER_SURFING) {
        if (isAbsolute) shouldApply = true;
      } else if (perspective == Perspective.THIRD_PERSON_BACK) {
        shouldApply = true;
      }
    }

    if (DELEGATE_CAMERA_CONTROL) {
      if (isAbsolute) shouldApply = true;
    }

    // Without this, no transition could start when both flags are false.
    if ((!SHOULDER_SURFING) && (!DELEGATE_CAMERA_CONTROL)) shouldApply = true;

    if (shouldApply) {
      // The start offset is always Vec3.f_82478_, while the start yaw comes from the caller.
      ACTIVE_TRANSITIONS.put(
          id,
          new ActiveTransition(
              Vec3.f_82478_,
              offset,
              startYaw,
              targetYaw,
              inInterpolation,
              inTransitionTime,
              holdTime,
              outInterpolation,
              outTransitionTime));
    }
  }

  public static void endTransition(String id) {
    ACTIVE_TRANSITIONS.remove(id);
  }

  public static Vec3 updateAndGetOffset() {
    long currentTime = System.currentTimeMillis();
    // The sum starts from the same vector that finished transitions return, so they add nothing
    // once done.
    Vec3 totalOffset = Vec3.f_82478_;
    float totalYaw = 0f;
    Iterator<Map.Entry<String, ActiveTransition>> it = ACTIVE_TRANSITIONS.entrySet().iterator();

    while (it.hasNext()) {
      Map.Entry<String, ActiveTransition> entry = it.next();
      ActiveTransition transition = entry.getValue();
      TransitionResult result = transition.update(currentTime);
      totalOffset = totalOffset.m_82549_(result.offset);
      totalYaw += result.yaw;

      // Removing through the iterator lets entries go during the loop without breaking the
      // iteration. A finished entry still adds its final result once before it goes.
      if (transition.markedForRemoval) it.remove();
    }

    CURRENT_OFFSET = totalOffset;
    CURRENT_YAW = totalYaw;

    return CURRENT_OFFSET;
  }

  public enum CameraInterpolation {
    /**
     * Ignores progress, so the in or out phase jumps straight to its end value.
     */
    DIRECT {
      @Override
      public double apply(double t) {
        return 1.0;
      }
    },
    LINEAR {
      @Override
      public double apply(double t) {
        return t;
      }
    },
    EASE_IN {
      @Override
      public double apply(double t) {
        return t * t;
      }
    },
    EASE_OUT {
      @Override
      public double apply(double t) {
        return 1 - Math.pow(1 - t, 2);
      }
    },
    EASE_IN_OUT {
      @Override
      public double apply(double t) {
        // Piecewise curve: t=0.25 gives 0.125 and t=0.75 gives 0.875. Both halves meet at 0.5.
        return t < 0.5 ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2;
      }
    };

    public abstract double apply(double progress);
  }

  public record TransitionResult(Vec3 offset, float yaw) {}

  public static class ActiveTransition {
    public Vec3 startOffset;
    public Vec3 targetOffset;
    public float startYaw;
    public float targetYaw;
    public CameraInterpolation inInterpolation;
    public long inTransitionTime;
    public long holdTime;
    public CameraInterpolation outInterpolation;
    public long outTransitionTime;
    public boolean markedForRemoval = false;

    /**
     * Set at construction, so the timing runs from when startTransition accepted the transition.
     */
    public long startTime;

    public ActiveTransition(
        Vec3 startOffset,
        Vec3 targetOffset,
        float startYaw,
        float targetYaw,
        CameraInterpolation inInterpolation,
        long inTransitionTime,
        long holdTime,
        CameraInterpolation outInterpolation,
        long outTransitionTime) {
      this.startOffset = startOffset;
      this.targetOffset = targetOffset;
      this.startYaw = startYaw;
      this.targetYaw = targetYaw;
      this.inInterpolation = inInterpolation;
      this.inTransitionTime = inTransitionTime;
      this.holdTime = holdTime;
      this.outInterpolation = outInterpolation;
      this.outTransitionTime = outTransitionTime;
      this.startTime = System.currentTimeMillis();
    }

    public TransitionResult update(long currentTime) {
      // Phases run in, then hold, then out. With in=200, hold=500 and out=300 ms, the transition
      // ends at elapsed 1000.
      long elapsed = currentTime - startTime;

      if (elapsed < inTransitionTime) {
        // With elapsed 100 and in 200, t=0.5. EASE_IN then gives 0.25, so yaw from 0 toward 40
        // becomes 10. When inTransitionTime is 0, this branch is skipped and the hold starts at
        // once.
        double t = Math.min(1.0, (double) elapsed / inTransitionTime);
        double easedT = inInterpolation.apply(t);
        Vec3 offset = startOffset.m_165921_(targetOffset, easedT);
        float yaw = lerpYaw(startYaw, targetYaw, (float) easedT);

        return new TransitionResult(offset, yaw);
      } else if (elapsed < inTransitionTime + holdTime) {
        return new TransitionResult(targetOffset, targetYaw);
      } else {
        long outElapsed = elapsed - (inTransitionTime + holdTime);

        if (outElapsed < outTransitionTime) {
          // Out runs from target back to the base vector and yaw 0. With outElapsed 100 of 300, t
          // is about 0.33.
          double t = Math.min(1.0, (double) outElapsed / outTransitionTime);
          double easedT = outInterpolation.apply(t);
          Vec3 offset = targetOffset.m_165921_(Vec3.f_82478_, easedT);
          float yaw = lerpYaw(targetYaw, 0f, (float) easedT);

          return new TransitionResult(offset, yaw);
        } else {
          // Flags the entry only. The actual removal is done by updateAndGetOffset's iterator.
          markedForRemoval = true;

          return new TransitionResult(Vec3.f_82478_, 0f);
        }
      }
    }

    /**
     * Plain linear blend with no angle wrapping: 10 to 40 at t=0.25 gives 17.5.
     */
    private float lerpYaw(float start, float end, float t) {
      return start + (end - start) * t;
    }
  }
}
