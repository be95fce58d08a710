package unnamed;

/**
 * Slots are indexed by constant ordinal; a missing constant leaves its slot at 0.
 */
final class ModeIndexMap {
   static final int[] modeIndex = new int[StateEnum.values().length];

   static {
      try {
         modeIndex[StateEnum.PRIMARY.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         modeIndex[StateEnum.SECONDARY.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

   }
}
