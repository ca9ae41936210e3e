/*
 * Built only through inject, which runs two steps in order. First it instantiates each
 * @CreatePresenter class through its no-argument constructor. Then it walks the target's class
 * hierarchy to fill @PresenterVariable fields from that list. The same list is what getPresenters
 * exposes to PresenterDispatch and what getPresenter indexes.
 */
package cn.priraren.framework.mvp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates the presenters named by the target's @CreatePresenter, in the order given, and injects
 * them into the target's @PresenterVariable fields (matched by type).
 */
public class PresenterProviders {

    private final List<BasePresenter> mPresenters = new ArrayList<>();

    private PresenterProviders() {
    }

    public static PresenterProviders inject(Object target) {
        PresenterProviders providers = new PresenterProviders();
        // Creation must come first, since injectFields looks fields up in the list create fills.
        providers.create(target);
        providers.injectFields(target);
        return providers;
    }

    private void create(Object target) {
        CreatePresenter annotation = target.getClass().getAnnotation(CreatePresenter.class);
        // A target without the annotation ends up with an empty list. Any @PresenterVariable field
        // it declares then fails in injectFields.
        if (annotation == null) {
            return;
        }
        for (Class<? extends BasePresenter> clazz : annotation.presenter()) {
            try {
                // Each class needs an accessible no-argument constructor. A reflection failure is
                // rethrown unchecked, so inject never returns a half-built provider.
                mPresenters.add(clazz.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create presenter " + clazz.getName(), e);
            }
        }
    }

    private void injectFields(Object target) {
        // The walk climbs from the concrete class up to, but not including, Object. This fills
        // annotated fields declared in base screen classes too.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(PresenterVariable.class) == null) {
                    continue;
                }
                // Matching uses isInstance, so the first listed presenter assignable to the field
                // wins. For example, with presenter = {APresenter, BPresenter}, a field typed
                // BasePresenter receives the APresenter instance.
                BasePresenter presenter = find(field.getType());
                if (presenter == null) {
                    throw new IllegalStateException("No @CreatePresenter entry for field " + field.getName()
                            + " of type " + field.getType().getName());
                }
                try {
                    field.setAccessible(true);
                    field.set(target, presenter);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private BasePresenter find(Class<?> type) {
        for (BasePresenter presenter : mPresenters) {
            if (type.isInstance(presenter)) {
                return presenter;
            }
        }
        return null;
    }

    /**
     * The presenter at the given position of @CreatePresenter, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <P extends BasePresenter> P getPresenter(int index) {
        if (index < 0 || index >= mPresenters.size()) {
            return null;
        }
        // The cast is unchecked. Asking for the wrong P fails with ClassCastException only where
        // the caller uses the result as P.
        return (P) mPresenters.get(index);
    }

    public List<BasePresenter> getPresenters() {
        // Callers get a read-only view of the live list, not a copy.
        return Collections.unmodifiableList(mPresenters);
    }
}
