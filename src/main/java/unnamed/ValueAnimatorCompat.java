package unnamed;

import android.view.animation.Interpolator;

/**
 * Wraps an AnimatorImpl and turns its argument-less callbacks into listener calls that receive
 * this wrapper.
 */
public final class ValueAnimatorCompat {
    public final AnimatorImpl impl;

    // Constructeur encapsulant une implementation de Value Animator
    ValueAnimatorCompat(AnimatorImpl impl) {
        // Package-private, so only code in this package builds wrappers.
        this.impl = impl;
    }

    // Interface devant etre associee
    // a un Value Animator identifie comme proprietaire
    public interface Owner {
        // Retourner l'animateur proprietaire
        ValueAnimatorCompat getAnimator();
    }

    // Listener d'ecoute pour la fin d'animation
    interface AnimatorListener {
        void onEnd( ValueAnimatorCompat animation);
    }

    // Adapter pour un AnimatorListener dont
    // on differe parfois les methodes a implementer
    static class AnimatorListenerAdapter2 implements AnimatorListener {
        @Override
        public void onEnd(ValueAnimatorCompat animation) { }

    }

    // Listener d'ecoute pour une mise ajour
    public interface UpdateListener {
        void onUpdate( ValueAnimatorCompat animation);
    }

    // Implementation de l'animateur
    public abstract static class AnimatorImpl {

        interface EndCallback {
            void onEnd();
        }

        interface UpdateCallback {
            void onUpdate();
        }

        // Instancier l'implementation de l'animateur
        AnimatorImpl() {}

        // Demarrer la mise a jour de l'animateur
        public abstract void start();

        // Gerer les listeners necessaires
        // a l'animation de la valeur
        abstract void addEndCallback(EndCallback callback);

        // Ajouter un callback de mise a jour
        abstract void addUpdateCallback(UpdateCallback callback);

        // Definir les valeurs a interpoler
        public abstract void setValues(int from, int to);

        // Retourner le statut d'execution de l'animateur
        public abstract boolean isRunning();

        // Retourner la valeur courante interpolee de l'animateur
        public abstract int getValue();

        // Definir l'interpolateur animant la mise a jour de l'animateur
        abstract void setInterpolator(Interpolator interpolator);

        // Reinitialiser les fractions de debut et de fin
        abstract void resetFractions();

        // Definir la duree de l'animateur
        abstract void setDuration(long duration);

        // Arreter l'animateur
        public abstract void cancel();

        // Retourner la fraction courante de l'animation
        abstract float getFraction();

        // Terminer anticipativement l'animation pour
        // se rendre directement a l'instant terminal
        abstract void end();
    }

    // Definir l'interpolateur de l'implementation
    public final void setInterpolator(Interpolator interpolator) {
        impl.setInterpolator(interpolator);
    }

    // Lier l'implementation a un ecouteur de mise a jour
    public final void setUpdateListener(final UpdateListener listener) {
        if (listener != null) {
            // Each call registers one more callback; in DefaultAnimator earlier ones are kept and
            // still run.
            impl.addUpdateCallback(new AnimatorImpl.UpdateCallback() {
                @Override
                public final void onUpdate() {
                    // The listener gets the wrapper, not the impl, through
                    // ValueAnimatorCompat.this.
                    listener.onUpdate(ValueAnimatorCompat.this);
                }
            });
        } else {
            // A null listener is still forwarded to the impl as a null callback.
            impl.addUpdateCallback(null);
        }
    }

    // Lier l'implementation a un ecouteur d'evenements de fin
    public final void setListener(final AnimatorListener listener) {
        if (listener != null) {
            impl.addEndCallback(new AnimatorImpl.EndCallback() {
                @Override
                public final void onEnd() {
                    listener.onEnd(ValueAnimatorCompat.this);
                }
            });
        } else {
            // Same rule for end events: null is forwarded as is.
            impl.addEndCallback(null);
        }
    }

    // Definir la duree de l'implementation
    public final void setDuration( long duration) {
        impl.setDuration(duration);
    }
}
