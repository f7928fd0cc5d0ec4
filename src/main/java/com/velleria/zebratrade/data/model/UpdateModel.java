/*
 * Forwards an update check for the given channel to the UpdateRepository obtained at construction
 * and returns its Observable unchanged.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.update.UpdateVO;
import com.velleria.zebratrade.data.repository.UpdateRepository;

import rx.Observable;

public class UpdateModel
{
    UpdateRepository repository;

    public UpdateModel()
    {
        repository = UpdateRepository.getInstance();
    }

    public Observable<UpdateVO> checkUpdate(String channel)
    {
        return repository.checkForUpdate(channel);
    }
}
