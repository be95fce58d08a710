package unnamed;

import android.animation.AnimatorSet;

/**
 * Runs several animators together or in sequence, on top of {@link AnimatorSet}.
 */
public class AnimatorGroup extends AnimatorBase {

    public AnimatorGroup() {
        this(new AnimatorSet());
    }

    AnimatorGroup(AnimatorSet set) {
        super(set);
    }

    /** Starts a chain that places other animators relative to this one. */
    public Builder play(AnimatorBase anim) {
        return new Builder(((AnimatorSet) animator).play(anim.animator));
    }

    /** Places animators relative to the one given to {@link #play}. */
    public static final class Builder {
        private final AnimatorSet.Builder builder;

        Builder(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        /** Runs anim at the same time. */
        public Builder with(AnimatorBase anim) {
            builder.with(anim.animator);
            return this;
        }

        /** Runs anim when the played one ends. */
        public Builder before(AnimatorBase anim) {
            builder.before(anim.animator);
            return this;
        }

        /** Runs the played one when anim ends. */
        public Builder after(AnimatorBase anim) {
            builder.after(anim.animator);
            return this;
        }
    }
}
