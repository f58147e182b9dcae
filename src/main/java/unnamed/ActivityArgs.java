package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * The intent and options an activity launch is made with.
 */
public final class ActivityArgs {

    public final Intent intent;
    public final Bundle options;

    public ActivityArgs(final Intent intent, final Bundle options) {
        this.intent = intent;
        this.options = options;
    }
}
