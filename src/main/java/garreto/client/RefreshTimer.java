/*
 * Repeats a command on a GWT timer and keeps at most one run in flight. refresh() locks and
 * executes the command, and the command's owner must call refreshDone() when it finishes.
 * refreshDone() either reruns at once, if a refresh was asked for meanwhile, or schedules the next
 * run after a delay that grows with how long the last run took.
 */
package garreto.client;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Timer;

import java.util.Date;

public class RefreshTimer extends Timer {

    protected static final int MAX_REFRESH_DELAY_MS = 100000;
    protected static final int REFRESH_PERIOD_MS = 3000;

    protected Command m_command;

    protected int m_period = REFRESH_PERIOD_MS;
    protected int m_maxDelay = MAX_REFRESH_DELAY_MS;

    protected boolean m_lock;
    protected boolean m_needsRefresh;
    protected long m_refreshStartTime;

    protected boolean m_hasTimer;

    @Override
    public void cancel() {
        m_needsRefresh = false;
        m_hasTimer = false;
        super.cancel();
    }

    /**
     * A call while locked only marks a pending refresh. Otherwise cancel() drops any scheduled run
     * before the command executes.
     */
    public void refresh() {

        if (m_lock) {
            m_needsRefresh = true;
            return;
        }

        m_lock = true;

        cancel();

        m_refreshStartTime = getNow();

        assert m_command != null : "refresh called before command is set";

        m_command.execute();
    }

    public void refreshDone() {
        m_lock = false;
        if (m_needsRefresh) {
            Scheduler.get().scheduleDeferred(new Command() {
                public void execute() {
                    refresh();
                }
            });
        } else {
            schedule(nextDelay());
        }
    }

    public void run() {
        refresh();
    }


    public void schedule(int delayMillis) {
        super.schedule(delayMillis);
        m_hasTimer = true;
    }

    public void start() {
        if (!m_hasTimer) {
            schedule(m_period);
        }
    }

    /**
     * Four times the last run's duration, capped at m_maxDelay and raised to at least m_period.
     * With the defaults, a 2000 ms run gives 8000 ms, a 500 ms run gives 3000 ms and a 40 s run
     * gives 100000 ms.
     */
    protected int nextDelay() {
        int delay = (int) (getNow() - m_refreshStartTime);
        int interval = Math.min(4 * delay, m_maxDelay);
        return Math.max(m_period, interval);
    }

    protected long getNow() {
        return new Date().getTime();
    }

    public void setCommand(Command command) {
        m_command = command;
    }

    public void setMaxDelay(int maxDelay) {
        m_maxDelay = maxDelay;
    }

    public void setPeriod(int period) {
        m_period = period;
    }
}
