/*
 * Runs a started foreground service that keeps a notification showing the user's balance. The
 * balance is read from MMKV under "current_money" into the shared companion field currentMoney.
 * The companion's startService does nothing unless AdSettings.isAdEnabled(). onStartCommand first
 * creates the channel and, on Android O and later, calls startForeground, then refreshes the
 * notification. onCreate registers with the default EventBus, so each UserInfoChangeEvent re-reads
 * the balance and reposts under the same id. onDestroy unregisters and drops the foreground
 * notification.
 */
package com.belranex.answer.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.core.game.event.UserInfoChangeEvent
import app.ad.activity.AdSettings
import app.ui.dialog.factory.ColorResolver
import app.ui.dialog.factory.TextFormatter
import com.svkj.ccyzq.R
import com.tencent.mmkv.MMKV
import com.testlife.keeplive.ad.log
import com.belranex.answer.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnswerNotificationService : Service() {

    private var notificationManager: NotificationManager? = null
    private fun buildNotification(): Notification {
        val notification: Notification
        // Only the pre-O branch disables sound and sets FLAG_ONGOING_EVENT by hand; on O and
        // later, sound is governed by the channel created in createChannelAndStartForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification =
                NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.mipmap.icon_launcher)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentTitle(ColorResolver.getString(R.string.app_name)).setContentText(ColorResolver.getString(R.string.app_name))
                    .setCustomContentView(buildRemoteViews()).build()
        } else {
            notification =
                NotificationCompat.Builder(this, CHANNEL_ID).setContentTitle(ColorResolver.getString(R.string.app_name))
                    .setContentText(ColorResolver.getString(R.string.app_name)).setCustomContentView(buildRemoteViews()).setSound(null)
                    .setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.icon_launcher).build()
            //常驻通知
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
        }
        return notification
    }

    private fun buildRemoteViews(): RemoteViews {
        // 准备一个intent用来唤起应用程序
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("param_source", "notification")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, each rebuild reuses one PendingIntent and
        // only refreshes its extras.
        val contentIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationView = RemoteViews(this.packageName, R.layout.layout_item_notification)
        val money = currentMoney.toString() + "元"
        // The withdrawal hint appears from 0.3 upward: 0.5 gives "余额：0.5元，可提现", 0.2 gives just
        // "余额：0.2元".
        val moneyDescription = "余额：$money" + if (currentMoney < 0.3) "" else "，可提现"
        notificationView.setTextViewText(
            R.id.tv_tips, TextFormatter.format(
                moneyDescription, arrayOf(money)
            )
        )
        notificationView.setOnClickPendingIntent(R.id.notification_parent, contentIntent)
        return notificationView
    }

    private fun createChannelAndStartForeground() {
        // Before O there is no channel and no startForeground, so the service runs as a plain
        // started service and the notification comes only from notify in refreshNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                CHANNEL_ID,
                "answer",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            mChannel.enableLights(false) // 设置指示灯
            mChannel.setShowBadge(false) // 角标
            mChannel.setSound(null, null) // 声音
            notificationManager?.createNotificationChannel(mChannel)
            // After startForegroundService on O and later, startForeground must follow promptly,
            // which is why onStartCommand calls this before anything else.
            startForeground(NOTIFICATION_ID, buildNotification())
        }
    }

    /**
     * 刷新通知
     */
    private fun refreshNotification() {
        val mmkv = MMKV.defaultMMKV()
        // If the key has never been written, the balance shows as 0.0.
        currentMoney = mmkv.decodeDouble("current_money", 0.00)
        log("refreshData: " + currentMoney, TAG)
        // Reusing NOTIFICATION_ID replaces the notification already shown by startForeground
        // instead of adding a second one.
        notificationManager?.notify(NOTIFICATION_ID, buildNotification())
    }

    override fun onCreate() {
        super.onCreate()
        log("onCreate: ", TAG)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        log("onDestroy: ", TAG)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Passing true also removes the notification.
        stopForeground(true)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand: ", TAG)
        createChannelAndStartForeground()
        refreshNotification()
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent; the intent is not read here.
        return START_STICKY
    }


    /**
     * MAIN delivery keeps the notification rebuild on the main thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChangeEvent(event: UserInfoChangeEvent) {
        Log.d(TAG, "onUserInfoChangeEvent: ")
        refreshNotification()
    }

    companion object {
        private const val NOTIFICATION_ID = 121314

        /** 通知渠道Id  */
        private const val CHANNEL_ID = "id_answer"
        private const val TAG = "AnswerService:"
        fun startService(context: Context?) {
            // context 可能会 null
            log("startService: ", TAG)
            if (!AdSettings.isAdEnabled()) {
                return
            }
            val intent = Intent(context, AnswerNotificationService::class.java)
            // From O on, a background start must go through startForegroundService; null context
            // makes both calls no-ops.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        }

        fun stopService(context: Context?) {
            log("stopService: ", TAG)
            val intent = Intent(context, AnswerNotificationService::class.java)
            context?.stopService(intent)

        }

        /**
         * Companion-level, so the value outlives any one service instance; it is written only by
         * refreshNotification.
         */
        var currentMoney = 0.00
    }
}
