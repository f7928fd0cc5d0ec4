/*
 * Passes banner configuration requests straight to the shared ConfigRepository instance and
 * returns its observable unchanged; the model keeps no state besides that repository reference.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.AppConfig;
import com.velleria.zebratrade.data.repository.ConfigRepository;

import java.util.List;

import rx.Observable;

/**
 * Model for app config.
 */
public class AppConfigModel {
    private ConfigRepository repository;

    public AppConfigModel() {
        this.repository = ConfigRepository.getInstance();
    }

    /**
     * Returns the banner configuration values.
     */
    public Observable<List<AppConfig.AppValue>> loadBannerConfigs() {
        return repository.loadBannerConfigs();
    }
}
