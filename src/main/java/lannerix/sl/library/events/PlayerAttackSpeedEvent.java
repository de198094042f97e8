/*
 * Gives listeners a per-tick hook to adjust a player's attribute read from Attributes.f_22283_
 * through one shared modifier. Both tick-phase handlers route through ExecutionTasks.operate into
 * playerAttackInputPayload, which posts AttackSpeedEvent for a valid player. Building the event
 * first strips the library's modifier and then snapshots base and current values. Listeners then
 * call modifiedAttackSpeed or setAttackSpeed, which install a fresh modifier under the same fixed
 * UUID.
 */
package lannerix.sl.library.events;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionTasks;
import lannerix.sl.library.util.helper.player.PlayerHelper;

public class PlayerAttackSpeedEvent {

    /**
     * One fixed UUID keys every add and removal here, so all events act on a single modifier slot
     * per player.
     */
    private static final UUID SPEED_ATTACK_MODIFIER = UUID.fromString("a3d5c2f0-6c1a-4b7b-9f12-123456789abc");

    /**
     * Two handlers each filter one phase, so the payload runs once at START and once at END under
     * separate labels.
     */
    @SubscribeEvent
    public static void onPlayerAttackInputStart(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.START){
            ExecutionTasks.operate(
                    SLLibraryConfigFile.getErrorSLLibrary(),
                    ErrorPolicy.DEPURATE,
                    "Player - TickEvent.Pre",
                    event,
                    PlayerAttackSpeedEvent::playerAttackInputPayload
            );
        }
    }

    @SubscribeEvent
    public static void onPlayerAttackInputEnd(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END){
            ExecutionTasks.operate(
                    SLLibraryConfigFile.getErrorSLLibrary(),
                    ErrorPolicy.DEPURATE,
                    "Player - TickEvent.Post",
                    event,
                    PlayerAttackSpeedEvent::playerAttackInputPayload
            );
        }
    }

    @ErrorHandled
    public static <T extends TickEvent.PlayerTickEvent> T playerAttackInputPayload(T event) {
        // The loop posts a new AttackSpeedEvent on each of four passes, and each construction
        // first calls resetValues. Every pass therefore starts from the attribute without the
        // shared modifier, and listeners reapply their change.
        for (int i = 0; i < 4; i++) {
            Player player = event.player;
            if (PlayerHelper.isValidPlayer(player)) {
                MinecraftForge.EVENT_BUS.post(new AttackSpeedEvent(player));
            }
        }
        return event;
    }

    public static class AttackSpeedEvent extends AAttackSpeedEvent {

        public AttackSpeedEvent(Player player) {
            super(player);
        }

    }

    public abstract static class AAttackSpeedEvent extends PlayerEvent {

        private final Player player;
        private final double baseAttackSpeed;
        private final double attackSpeed;
        private final AttributeInstance attackSpeedInstance;

        public AAttackSpeedEvent(Player player) {
            super(player);

            this.player = player;
            // The instance can be null; then both snapshots stay 0.0 and every mutator does
            // nothing.
            this.attackSpeedInstance = player.m_21051_(Attributes.f_22283_);

            if (attackSpeedInstance != null) {
                // Removal runs before the snapshots so that baseAttackSpeed and attackSpeed
                // exclude this library's own modifier from earlier ticks.
                resetValues();
                this.baseAttackSpeed = attackSpeedInstance.m_22115_();
                this.attackSpeed = attackSpeedInstance.m_22135_();
            } else {
                this.baseAttackSpeed = 0.0;
                this.attackSpeed = 0.0;
            }
        }

        public Player getPlayer() {
            return player;
        }

        public double getAttackSpeed() {
            return attackSpeed;
        }

        public double getBaseAttackSpeed() {
            return baseAttackSpeed;
        }

        public AttributeInstance getAttackSpeedInstance() {
            return attackSpeedInstance;
        }

        public void modifiedAttackSpeed(double modifiedValue, AttributeModifier.Operation operationType) {
            if (attackSpeedInstance != null) {
                attackSpeedInstance.m_22120_(SPEED_ATTACK_MODIFIER);
                attackSpeedInstance.m_22118_(new AttributeModifier(
                        SPEED_ATTACK_MODIFIER,
                        "SL Attack Speed Modifier",
                        modifiedValue,
                        operationType
                ));
            }
        }

        /**
         * Adds setterValue - attackSpeed with ADDITION: with attackSpeed 4.0 and setterValue 1.6,
         * the modifier amount is -2.4. The snapshot is taken at construction, so an earlier
         * modifiedAttackSpeed call in the same event does not change the amount.
         */
        public void setAttackSpeed(double setterValue) {
            if (this.attackSpeedInstance != null) {
                attackSpeedInstance.m_22120_(SPEED_ATTACK_MODIFIER);
                attackSpeedInstance.m_22118_(new AttributeModifier(
                        SPEED_ATTACK_MODIFIER,
                        "SL Attack Speed Setter",
                        - this.attackSpeed + setterValue,
                        AttributeModifier.Operation.ADDITION
                ));
            }
        }

        public void resetValues() {
            if (this.attackSpeedInstance != null) {
                this.attackSpeedInstance.m_22120_(SPEED_ATTACK_MODIFIER);
            }
        }

    }

}
