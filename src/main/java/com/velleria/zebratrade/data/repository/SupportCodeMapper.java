/*
 * A Func1 bound to a repository; getSupportCodes flatMaps the unwrapped getAreas list through it,
 * so validateSupportCodes rejects an empty list or caches and emits it.
 */
package com.velleria.zebratrade.data.repository;

import java.util.List;

import rx.functions.Func1;

final class SupportCodeMapper implements Func1 {

    private final InsureRepository repository;

    private SupportCodeMapper(InsureRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(InsureRepository repository) {
        return new SupportCodeMapper(repository);
    }

    @Override
    public Object call(Object o) {
        return repository.validateSupportCodes((List<String>) o);
    }

}
