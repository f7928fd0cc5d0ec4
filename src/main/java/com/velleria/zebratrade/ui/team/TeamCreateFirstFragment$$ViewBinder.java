/*
 * Wires the fragment's layout views to its fields and click handlers, and later undoes that
 * wiring. bind looks up each required view by id in the source. It casts and assigns the views the
 * fragment keeps as fields, and gives each clickable view a debouncing listener that calls the
 * matching fragment method. Every view that gets a listener is also recorded on the unbinder, so
 * the listener can be removed again. The returned unbinder must be unbound only once: a second
 * call throws, and unbinding removes the listeners and nulls the fragment's view fields.
 */
package com.velleria.zebratrade.ui.team;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

/**
 * Binds in declaration order, so the fragment's fields are set one by one as the views are found
 * in the inflated layout.
 */
public class TeamCreateFirstFragment$$ViewBinder<T extends TeamCreateFirstFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, so each view that gets a listener can be
        // stored on it as soon as it is bound.
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field and method that need this id, for the error
        // ButterKnife's Finder raises when the view is missing from the layout.
        view = finder.findRequiredView(source, R.id.btnCreateNextStep, "field 'btnCreateNextStep' and method 'clickNextStep'");
        target.btnCreateNextStep = finder.castView(view, R.id.btnCreateNextStep, "field 'btnCreateNextStep'");
        unbinder.nextStepButtonView = view;
        // The debouncing listener drops a repeat click that arrives before the first one has been
        // handled, so a quick double tap runs clickNextStep once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNextStep();
            }
        });

        view = finder.findRequiredView(source, R.id.editName, "field 'editName'");
        target.editName = finder.castView(view, R.id.editName, "field 'editName'");

        view = finder.findRequiredView(source, R.id.editIDCard, "field 'editIDCard'");
        target.editIDCard = finder.castView(view, R.id.editIDCard, "field 'editIDCard'");

        // This view is both a field and a click target, so it is assigned to the fragment and also
        // recorded on the unbinder.
        view = finder.findRequiredView(source, R.id.imgIDCardPositive, "field 'imgIDCardPositive' and method 'clickIDCardPositive'");
        target.imgIDCardPositive = finder.castView(view, R.id.imgIDCardPositive, "field 'imgIDCardPositive'");
        unbinder.positivePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIDCardPositive();
            }
        });

        view = finder.findRequiredView(source, R.id.imgIDCardNagetive, "field 'imgIDCardNagetive' and method 'clickIDCardNagetive'");
        target.imgIDCardNagetive = finder.castView(view, R.id.imgIDCardNagetive, "field 'imgIDCardNagetive'");
        unbinder.negativePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIDCardNagetive();
            }
        });

        view = finder.findRequiredView(source, R.id.editInputCompany, "field 'editInputCompany'");
        target.editInputCompany = finder.castView(view, R.id.editInputCompany, "field 'editInputCompany'");

        view = finder.findRequiredView(source, R.id.editInputJob, "field 'editInputJob'");
        target.editInputJob = finder.castView(view, R.id.editInputJob, "field 'editInputJob'");

        view = finder.findRequiredView(source, R.id.tvWorkingLife, "field 'tvWorkingLife'");
        target.tvWorkingLife = finder.castView(view, R.id.tvWorkingLife, "field 'tvWorkingLife'");

        view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");

        // Views bound only for a click method get no fragment field; the unbinder holds the only
        // reference used to detach their listener.
        view = finder.findRequiredView(source, R.id.btnAddPhotoPositive, "method 'clickAddPositivePhoto'");
        unbinder.addPositivePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddPositivePhoto();
            }
        });

        view = finder.findRequiredView(source, R.id.btnAddPhotoNagtive, "method 'clickAddNagetivePhoto'");
        unbinder.addNegativePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddNagetivePhoto();
            }
        });

        view = finder.findRequiredView(source, R.id.layout_select_city, "method 'clickSelectCity'");
        unbinder.selectCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectCity();
            }
        });

        view = finder.findRequiredView(source, R.id.layoutSelectWorkLife, "method 'clickInputWorkingLife'");
        unbinder.selectWorkLifeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickInputWorkingLife();
            }
        });

        return unbinder;
    }

    /**
     * Overridable factory, so a subclass binder can supply an unbinder that releases extra
     * bindings.
     */
    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<T>(target);
    }

    /**
     * Holds the bound fragment and every view that received a listener, which is exactly what
     * unbinding must release.
     */
    protected static class FragmentUnbinder<T extends TeamCreateFirstFragment>
            implements Unbinder {
        /**
         * Null marks an unbinder that has already run.
         */
        private T boundTarget;

        View nextStepButtonView;

        View positivePhotoView;

        View negativePhotoView;

        View addPositivePhotoView;

        View addNegativePhotoView;

        View selectCityView;

        View selectWorkLifeView;

        protected FragmentUnbinder(T target) {
            this.boundTarget = target;
        }

        @Override
        public final void unbind() {
            // Rejects a second unbind instead of touching views and fields that have already been
            // released.
            if (boundTarget == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(boundTarget);
            // Cleared only after the views are released, so any later call hits the guard above.
            boundTarget = null;
        }

        /**
         * Each listener removal mirrors one setOnClickListener call in bind. Fields without a
         * listener are only nulled, and method-only views such as the add-photo buttons have no
         * field to null.
         */
        protected void unbindViews(T target) {
            nextStepButtonView.setOnClickListener(null);
            target.btnCreateNextStep = null;

            target.editName = null;

            target.editIDCard = null;

            positivePhotoView.setOnClickListener(null);
            target.imgIDCardPositive = null;

            negativePhotoView.setOnClickListener(null);
            target.imgIDCardNagetive = null;

            target.editInputCompany = null;

            target.editInputJob = null;

            target.tvWorkingLife = null;

            target.tvCity = null;

            addPositivePhotoView.setOnClickListener(null);

            addNegativePhotoView.setOnClickListener(null);

            selectCityView.setOnClickListener(null);

            selectWorkLifeView.setOnClickListener(null);

        }
    }
}
