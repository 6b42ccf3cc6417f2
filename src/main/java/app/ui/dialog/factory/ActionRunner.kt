/*
 * Only writes one log line tagged ActionRunner when onInitAction is called, and keeps no state.
 */
package app.ui.dialog.factory

import com.testlife.keeplive.ad.log

/**
 * Runs the main screen's start-up action: it records that the main screen has started.
 */
class ActionRunner {
    fun onInitAction() {
        log("onInitAction: main screen started", "ActionRunner::")
    }
}
