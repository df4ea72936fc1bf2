package com.beldalin.gps.active;

import android.content.Intent;

import com.beldalin.gps.bean.BuyVipConfig;
import com.beldalin.gps.bean.QryDepositVipConfig;

/**
 * Callbacks shared by the deposit and VIP-card screens and their singleton pages, and the
 * dispatcher that hands an activity result on to a dialog. The pages report to whichever host
 * implements these; a host overrides only the picks its own pages make.
 */
public class ActivityResultHolder {

    /**
     * A deposit option was picked on one of the deposit pages.
     */
    public interface DepositSelectListener {
        default void onPtDepositSelected(QryDepositVipConfig.Da item, QryDepositVipConfig.DepositConfig config) {
        }

        default void onXyDepositSelected(QryDepositVipConfig.Da item, QryDepositVipConfig.DepositConfig config) {
        }

        default void onDepositSelected(QryDepositVipConfig.Da item, QryDepositVipConfig.DepositConfig config) {
        }

        default void onDepositChanged(QryDepositVipConfig.Da item, QryDepositVipConfig.DepositConfig config) {
        }
    }

    /**
     * A VIP card price was picked (quarterly card "ji", per-use card "ci") or confirmed.
     */
    public interface DepositConfigListener {
        default void onJiCardPriceSelected(BuyVipConfig.Price price) {
        }

        default void onCiCardPriceSelected(BuyVipConfig.Price price) {
        }

        default void onVipPriceSelected(BuyVipConfig.Price price) {
        }

        default void onVipPriceConfirmed(BuyVipConfig.Price price) {
        }
    }

    /**
     * Holds the deposit screen as the listener of the chosen price.
     */
    public static class DepositPriceManager {
        private static DepositPriceManager instance;
        private DepositPriceListener listener;

        public static DepositPriceManager getInstance() {
            if (instance == null) {
                instance = new DepositPriceManager();
            }
            return instance;
        }

        public void setListener(DepositPriceListener listener) {
            this.listener = listener;
        }

        public interface DepositPriceListener {
            void onDepositConfigSelected(QryDepositVipConfig.Da depositItem, QryDepositVipConfig.DepositConfig depositConfig);
        }
    }

    /**
     * Passes onActivityResult of the host activity on to the registered listener, e.g. a dialog
     * that started a screen for a result through its activity.
     */
    public static class ResultDispatcher {
        private static ResultDispatcher instance;
        private ResultListener listener;

        public static ResultDispatcher getInstance() {
            if (instance == null) {
                instance = new ResultDispatcher();
            }
            return instance;
        }

        public static void release() {
            if (instance != null) {
                instance.listener = null;
            }
            instance = null;
        }

        public void register(ResultListener listener) {
            this.listener = listener;
        }

        /**
         * Null while no listener is registered.
         */
        public Callback getCallback() {
            final ResultListener current = listener;
            if (current == null) {
                return null;
            }
            return (requestCode, resultCode, data) -> current.onResult(requestCode, resultCode, data);
        }

        public interface ResultListener {
            void onResult(int code, int result, Intent data);
        }

        public interface Callback {
            void onActivityResult(int requestCode, int resultCode, Intent data);
        }
    }
}
