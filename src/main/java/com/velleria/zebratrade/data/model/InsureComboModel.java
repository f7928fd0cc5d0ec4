/*
 * Loads the insurance combos available for an insurance process and the ones already chosen, and
 * sends a chosen combo with its detail lines either as a first commit or as an update. Every call
 * is keyed by procId and delegated to InsureRepository.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.entities.InsureComboVO;
import com.velleria.zebratrade.data.entities.httpentity.CommitInsureRequest;
import com.velleria.zebratrade.data.preference.AppPreferences;
import com.velleria.zebratrade.data.repository.InsureRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 车险套餐 Model
 */
public class InsureComboModel {
    private InsureRepository repository;
    AppPreferences preferences;

    public InsureComboModel() {
        this.repository = InsureRepository.getInstance();
        preferences = AppPreferences.getInstance(InsureApplication.getAppContext());
    }

    /**
     * 车险套餐信息
     */
    public Observable<List<InsureComboVO>> loadCombos(long procId) {
        // Returns all combos offered for the process, whereas loadSelectedCombos returns the ones
        // already saved for it.
        return repository.getInsureComboList(procId);
    }

    /**
     * 已保存的车险套餐内容
     */
    public Observable<List<InsureComboVO>> loadSelectedCombos(long procId) {
        return repository.getInsureList(procId);
    }

    /**
     * 提交车险套餐信息
     */
    public Observable<Void> commitInsureCombo(long procId, long comboId, ArrayList<CommitInsureRequest.InsureComboDetail> details) {
        // The request body is the combo id plus its details list, passed by reference as given;
        // updateInsureCombo builds the same body.
        CommitInsureRequest.InsureComboSelect select = new CommitInsureRequest.InsureComboSelect();
        select.insureComboDetails = details;
        select.insureComboId = comboId;
        return repository.commitInsurances(procId, select);
    }

    public Observable<Void> updateInsureCombo(long procId, long comboId, ArrayList<CommitInsureRequest.InsureComboDetail> details) {
        CommitInsureRequest.InsureComboSelect select = new CommitInsureRequest.InsureComboSelect();
        select.insureComboDetails = details;
        select.insureComboId = comboId;
        // Same payload as commitInsureCombo; only the repository endpoint differs.
        return repository.updateInsurances(procId, select);
    }
}
