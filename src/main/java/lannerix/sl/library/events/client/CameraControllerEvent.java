/*
 * Drives temporary third-person camera effects from a static map of named transitions.
 * startTransition stores one under an id if the ShoulderSurfing and DelegateCameraControl flags
 * allow it, and endTransition drops it. On each ComputeCameraAngles event that passes the camera
 * and player checks, a CameraEvent is posted. Its constructor calls updateAndGetOffset, which
 * evaluates every transition at the current time, sums offsets and yaws into currentOffset and
 * currentYaw, and prunes finished ones. OnCameraEvent then moves the camera by that offset and
 * adds currentYaw to the event's yaw when the perspective allows.
 */
package lannerix.sl.library.events.client;

import com.github.exopandora.shouldersurfing.api.model.Perspective;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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

import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.execution.policy.ExecutionTasks;
import lannerix.sl.library.logic.PlayerStatement;

public class CameraControllerEvent {

    /**
     * Keyed by the command's packet id; a second start with the same id replaces the entry and
     * restarts its clock.
     */
    public static final Map<String, ActiveTransition> activeTransitions = new HashMap<>();
    /**
     * Holds the sum from the latest updateAndGetOffset call; OnCameraEvent reads currentYaw from
     * here while taking the offset from the event.
     */
    public static Vec3 currentOffset = Vec3.f_82478_;
    public static float currentYaw = 0;
    public static boolean DelegateCameraControl = false; //if true delegate camera control to Relative Client(No ShouldSurfing Mod) and works only regarding the absolute camara
    public static boolean ShoulderSurfing = false; //if true uses the ShoulderSurfing mod perspective to decide where the camera effects apply

    // added on ViewportEvent.ComputeCameraAngles for recompute the camara offset and position
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void OnCameraEvent(CameraEvent event) {
        if (event.player == null) return;

        // With ShoulderSurfing on, effects apply in the SHOULDER_SURFING or THIRD_PERSON_BACK
        // perspectives reported by that mod. Otherwise they apply only when the game's camera type
        // is THIRD_PERSON_BACK. In any other view no effect shows, although transitions keep
        // running on their clocks.
        if (ShoulderSurfing) {
            // Si el mod de surfing está instalado, usar su API
            Perspective perspective = Perspective.current();

            // Verificar si estamos en una perspectiva de surfing o tercera persona
            if (perspective == Perspective.SHOULDER_SURFING || perspective == Perspective.THIRD_PERSON_BACK) {

                try {
                    // Aplicar los efectos de cámara relativos
                    event.camera.m_90568_(event.offset.f_82479_, event.offset.f_82480_, event.offset.f_82481_);
                    event.forgeEvent.setYaw(event.forgeEvent.getYaw() + currentYaw);
                } catch (RuntimeException e) {
                    // Silenciar errores
                }
            }
        } else if (event.cameraType == CameraType.THIRD_PERSON_BACK) {

            try {
                // Aplicar los efectos directamente en tercera persona
                event.camera.m_90568_(event.offset.f_82479_, event.offset.f_82480_, event.offset.f_82481_);
                event.forgeEvent.setYaw(event.forgeEvent.getYaw() + currentYaw);
            } catch (RuntimeException e) {
                // Silenciar errores
            }
        }

    }

    @SubscribeEvent
    public static void onCameraAnglesEvent(ViewportEvent.ComputeCameraAngles event){
        ExecutionTasks.run(SLLibraryConfigFile.getErrorSLLibrary(), () -> {
            // When this check fails or no valid player is found, no CameraEvent is built and
            // updateAndGetOffset is not called. currentOffset and currentYaw then keep their last
            // values, and finished transitions stay in the map.
            if(event.getCamera().m_90593_()){
                CameraType cameraType = Minecraft.m_91087_().f_91066_.m_92176_();

                Camera camera = event.getCamera();

                Player player = PlayerStatement.getPlayer(event.getCamera().m_90592_());
                if(PlayerStatement.isValidPlayer(player)){
                    // Solo llamar a updateAndGetOffset() cuando realmente vamos a apicar el efecto
                    MinecraftForge.EVENT_BUS.post(new CameraEvent(player, camera, cameraType, event));
                }
            }

        });
    }

    public static class CameraEvent extends Event{

        private final Player player;
        private final Vec3 offset;
        private final CameraType cameraType;
        private final Camera camera;

        private final ViewportEvent.ComputeCameraAngles forgeEvent;

        public CameraEvent(Player player, Camera camera, CameraType cameraType, ViewportEvent.ComputeCameraAngles forgeEvent){
            this.player = player;
            // Building the event recomputes every transition, so each construction also removes
            // finished ones and overwrites currentYaw, which OnCameraEvent uses alongside this
            // offset.
            this.offset = updateAndGetOffset();
            this.cameraType = cameraType;
            this.camera = camera;

            this.forgeEvent = forgeEvent;
        }

        public Player getPlayer(){
            return this.player;
        }
        public Vec3 getOffset(){
            return  this.offset;
        }

        public CameraType getCameraType(){
            return this.cameraType;
        }

        public Camera getCamera() {
            return camera;
        }

        public ViewportEvent.ComputeCameraAngles getForgeEvent() {
            return forgeEvent;
        }
    }


    // Start a transition
    public static void startTransition(String id, Vec3 offset, float startYaw, float targetYaw, CameraInterpolation inInterpolation, long inTransitionTime, long holdTime, CameraInterpolation outInterpolation,long outTransitionTime, boolean isAbsolute) {

        // Determinar si debemos aplicar el efecto de cámara
        boolean shouldApply = false;
        // With ShoulderSurfing on, THIRD_PERSON_BACK always stores and SHOULDER_SURFING needs
        // isAbsolute. DelegateCameraControl stores only absolute effects, and with both flags off
        // every request is stored. For example, ShoulderSurfing on in some other perspective with
        // isAbsolute false drops the request without any message.
        if(ShoulderSurfing){
            Perspective perspective = Perspective.current();
            if(perspective == Perspective.SHOULDER_SURFING && isAbsolute){
                shouldApply = true;
            }else if(perspective == Perspective.THIRD_PERSON_BACK){
                shouldApply = true;
            }
        }
        if(DelegateCameraControl && isAbsolute){
            shouldApply = true;
        }
        if((!ShoulderSurfing) && (!DelegateCameraControl)){
            shouldApply = true;
        }

        if (shouldApply) {
            // The transition always starts from Vec3.f_82478_ rather than currentOffset, and its
            // clock starts in the ActiveTransition constructor.
            activeTransitions.put(id, new ActiveTransition(Vec3.f_82478_, offset, startYaw, targetYaw, inInterpolation, inTransitionTime, holdTime, outInterpolation, outTransitionTime));
        }

    }

    // End a transition
    public static void endTransition(String id) {
        // Removing stops the effect at once without running the out phase; an unknown id does
        // nothing.
        activeTransitions.remove(id);
    }


   /**Take Care because this method also needs to be invoked to calculate the position of camara;
    * it advances every active transition and removes the finished ones
    * **/
    public static Vec3 updateAndGetOffset(){
        long currentTime = System.currentTimeMillis();
        Vec3 totalOffset = Vec3.f_82478_;
        float totalYaw = 0;
        // An explicit iterator lets finished entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, ActiveTransition>> it = activeTransitions.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, ActiveTransition> entry = it.next();
            ActiveTransition transition = entry.getValue();
            // A finished transition still contributes its final result, Vec3.f_82478_ and a yaw of
            // 0, on the call that removes it. Two transitions yielding yaws 10 and -5 leave
            // currentYaw at 5.
            TransitionResult result = transition.update(currentTime);
            totalOffset = totalOffset.m_82549_(result.offset);
            totalYaw += result.yaw;

            if (transition.markedForRemoval) {
                it.remove();
            }
        }

        CameraControllerEvent.currentOffset = totalOffset;
        CameraControllerEvent.currentYaw = totalYaw;
        return CameraControllerEvent.currentOffset;
    }

    public enum CameraInterpolation {
        DIRECT,
        LINEAR,
        EASE_IN,
        EASE_OUT,
        EASE_IN_OUT;

        /**
         * Maps progress t in 0..1 to an easing factor. At t 0.5, EASE_IN gives 0.25 and EASE_OUT
         * gives 0.75; EASE_IN_OUT gives 0.125 at t 0.25 and 0.875 at t 0.75. DIRECT ignores t and
         * returns 1, so it jumps straight to the end value.
         */
        public double apply(double t) {
            return switch (this) {
                case DIRECT -> 1.0;
                case LINEAR -> t;
                case EASE_IN -> t * t;
                case EASE_OUT -> 1 - Math.pow(1 - t, 2);
                case EASE_IN_OUT -> t < 0.5 ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2;
            };
        }
    }

    public record TransitionResult(Vec3 offset, float yaw) {

    }

    /**
     * Runs three timed phases in milliseconds from startTime: in blends toward the target, hold
     * stays at the target, and out blends back toward Vec3.f_82478_ and yaw 0. After the out phase
     * it flags itself for removal.
     */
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

        public long startTime;

        public ActiveTransition(Vec3 startOffset, Vec3 targetOffset, float startYaw, float targetYaw,
                                CameraInterpolation inInterpolation, long inTransitionTime, long holdTime,
                                CameraInterpolation outInterpolation,  long outTransitionTime) {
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
            // Example with in 1000, hold 2000, out 500, LINEAR, startYaw 10 and targetYaw 30:
            // elapsed 500 gives yaw 20, elapsed 2000 gives 30, and elapsed 3250 is 250 into the
            // out phase, giving 15. From elapsed 3500 the transition returns yaw 0 and is flagged.
            long elapsed = currentTime - startTime;
            // With non-negative elapsed time, a phase whose length is 0 is skipped, so its
            // division never sees a zero divisor.
            if (elapsed < inTransitionTime) {
                double t = Math.min(1.0, elapsed / (double) inTransitionTime);
                double easedT = inInterpolation.apply(t);

                // Interpolate offset
                Vec3 offset = startOffset.m_165921_(targetOffset, easedT);

                // Interpolate yaw
                float yaw = lerpYaw(startYaw, targetYaw, (float) easedT);

                return new TransitionResult(offset, yaw);
            } else if (elapsed < inTransitionTime + holdTime) {
                return new TransitionResult(targetOffset, targetYaw);
            } else {
                long outElapsed = elapsed - (inTransitionTime + holdTime);
                if (outElapsed < outTransitionTime) {
                    double t = Math.min(1.0, outElapsed / (double) outTransitionTime);
                    double easedT = outInterpolation.apply(t);

                    // Retornar a la configuración inicial (zero state)
                    Vec3 offset = targetOffset.m_165921_(Vec3.f_82478_, easedT);
                    float yaw = lerpYaw(targetYaw, 0, (float) easedT);
                    return new TransitionResult(offset, yaw);
                }
                // Once flagged, this transition is removed by updateAndGetOffset in the same pass.
                markedForRemoval = true;
                return new TransitionResult(Vec3.f_82478_, 0);
            }
        }

        private float lerpYaw(float start, float end, float t) {
            // A plain linear blend with no angle wrapping: from 350 to 10 at t 0.5 gives 180.
            return start + (end - start) * t;
        }
    }
}
