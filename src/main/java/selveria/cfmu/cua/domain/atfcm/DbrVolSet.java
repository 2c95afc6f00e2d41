/*
 * Holds a reply that carries a day of traffic and an array of SelectedTV entries, and implements
 * the model operations for it: deep equality, validation, deep copy and delta computation. Each
 * operation first runs the Reply version for inherited state, then handles the two own fields
 * through the matching AttributeEngine on the singleton Engine. Validation and delta store
 * per-object results in their context, so an object or pair met again in the same context is not
 * processed twice. The Engine's attribute engines are assigned in initialise, and every operation
 * reads them through Engine.instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * DbrVolSet type.
 */
@SuppressWarnings({"unchecked", "all", "PMD"})
public class DbrVolSet extends Reply
{
    private static final long serialVersionUID = 1L;

    // Type identifier returned by typeId, compared against the other side's id in delta and used
    // as the key when looking up this class's delta policy.
    public static final String TYPE_ID = "_atfcm_DbrVolSet";

    public String typeId() {
        return DbrVolSet.TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class delegateClass) {
        // This class and its direct superclass, Reply, both resolve to this type id; any other
        // class is resolved by the Reply implementation.
        if (delegateClass == DbrVolSet.class ||
                delegateClass == DbrVolSet.class.getSuperclass()) {
            return DbrVolSet.TYPE_ID;
        } else {
            return super.typeId(delegateClass);
        }
    }

    private Date _dayOfTraffic;

    public void setDayOfTraffic(final Date dayOfTraffic) {
        // Keeps the caller's reference as given; use copy or deepCopy to get an independent
        // instance.
        _dayOfTraffic = dayOfTraffic;
    }

    public Date getDayOfTraffic() {
        return _dayOfTraffic;
    }

    private SelectedTV _selectedTVs[];

    public void setSelectedTVs(final SelectedTV selectedTVs[]) {
        // Keeps the caller's array itself, so later writes by the caller to its elements are seen
        // by this object; null is accepted.
        _selectedTVs = selectedTVs;
    }

    public SelectedTV[] getSelectedTVs() {
        return _selectedTVs;
    }

    /**
     * Returns a hash code for this object.
     *
     * @return a hash code for this object
     */
    public int hashCode() {
        // Only the Reply hash is used; dayOfTraffic and selectedTVs do not change it.
        int code = super.hashCode();

        return code;
    }

    public DbrVolSet copy() {
        // Each call deep-copies with a new CopyContext for the IEM exchange model.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares two DbrVolSet objects.
     *
     * @param o the object to compare this with.
     * @return true if <code>o</code> is a DbrVolSet which has the same <code>( this == o ) ||
     *         ( this._dayOfTraffic.equals( o._dayOfTraffic ) &&
     *         this._selectedTVs.equals( o._selectedTVs ) )</code> condition as this,
     *         otherwise false.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // Identity is an immediate match; otherwise Reply's equality must hold, o must be a
        // DbrVolSet, and both fields must match through their attribute engines, with the date
        // checked first so a date mismatch skips the array comparison.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof DbrVolSet) {
                final DbrVolSet that = (DbrVolSet) o;

                equals = Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context) &&
                        Engine.instance._selectedTVs.deepEquals(this._selectedTVs, that._selectedTVs, context);
            }
        }

        return equals;
    }

    // Documented in base class, no need to repeat.
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        // Marking this object visited before validating means a second visit in the same context,
        // for example through a cycle, reads the stored details instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = this.validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    // Documented in base class, no need to repeat.
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Starts from Reply's validation result; this class's attribute errors are then merged
        // into it under this class's type id.
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

        // This class produces no element-level or named validation errors, so both are passed to
        // ClassTypeEngine.add as null.
        final String emElementErrorsStr[] = null;

        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>>  validationErrorsStr = null;

        return ClassTypeEngine.add(
                this.typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            final ValidateContext context, final NMVersion version) {
        // The list starts as null and is passed to AttributeEngine.add with each attribute's
        // result, dayOfTraffic first, then selectedTVs.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                Engine.instance._dayOfTraffic.validate(this._dayOfTraffic, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._selectedTVs.validate(this._selectedTVs, context, version));
        return errors;
    }

    public DbrVolSet deepCopy(final CopyContext context) {
        // A new empty instance is created and then filled by deepCopyAttributes with copies made
        // through the attribute engines.
        final DbrVolSet copy = new DbrVolSet();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final DbrVolSet copy, final CopyContext context) {
        // Reply's attributes are copied before this class's two fields.
        super.deepCopyAttributes(copy, context);

        copy._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
        copy._selectedTVs = (SelectedTV[]) Engine.instance._selectedTVs.deepCopy(this._selectedTVs, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // Results are keyed by the pair (this, o), so the same comparison met again in one context
        // returns the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives only a null-flag delta, from false on this side to true on
            // the other, and no attribute comparison.
            if (o == null) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // A null list from deltaAttributes means no attribute differs, so delta stays null
                // and the method returns null.
                final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((DbrVolSet) o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found difference is recorded as the pair's visited details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DbrVolSet that, final DeltaContext context) {

        // Reply's attribute deltas come first in the list, and this class's deltas are appended
        // after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);


        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(DbrVolSet.TYPE_ID);

        // When no policy is registered for this type id, both own attributes are compared with
        // their engines' default delta.
        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas,
                           Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context));


            deltas = AttributeEngine.add(deltas,
                           Engine.instance._selectedTVs.delta(this._selectedTVs, that._selectedTVs, context));
        } else {

            // With a policy, an attribute is compared only if the policy contains it, using the
            // algorithm the policy gives for that attribute; an attribute left out of the policy
            // never appears in the result.
            if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm, context));
            }


            if (classPolicy.containsAttribute(Attributes.selectedTVs)) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectedTVs);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._selectedTVs.delta(this._selectedTVs, that._selectedTVs, algorithm, context));
            }
        }

        return deltas;
    }

    // Names the attributes that a ClassDeltaPolicy can select; each one reports support for every
    // version.
    public enum Attributes implements Versioned {
        timeStamp, error, dayOfTraffic, selectedTVs;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    // Reports this type as supported by every NMVersion.
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }


    /**
     * Engine for the DbrVolSet class.
     */
    public static class Engine extends Reply.Engine {

        /**
         * Singleton instance of the Engine.
         */
        public static final Engine instance = new Engine(DbrVolSet.class, false, false);

        /**
         * Per-attribute engines read by the instance operations above; they stay null until
         * initialise assigns them.
         */
        public AttributeEngine<Attributes> _dayOfTraffic;
        public AttributeEngine<Attributes> _selectedTVs;

        /**
         * Construct an engine for this class
         */
        protected Engine(final Class type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // A single set of affecting contexts is shared by both attribute engines.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine attributeEngine = null;
            // dayOfTraffic is handled as a single object through the Date class engine, with empty
            // per-context engine and optionality maps.
            attributeEngine = new ClassTypeEngine(Date.Engine.instance);
            final Map<ValidationContext, TypeEngine> dayOfTrafficContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> dayOfTrafficContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, attributeEngine, dayOfTrafficContextualEngines, dayOfTrafficContextualOptionality, affectingContexts);

            // selectedTVs is handled as an array whose elements go through the SelectedTV class
            // engine.
            attributeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SelectedTV.Engine.instance));
            final Map<ValidationContext, TypeEngine> selectedTVsContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> selectedTVsContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._selectedTVs = new AttributeEngine<Attributes>(Attributes.selectedTVs, false, attributeEngine, selectedTVsContextualEngines, selectedTVsContextualOptionality, affectingContexts);
        }

        public DbrVolSet create() {
            // Returns an empty instance with both own fields null.
            return new DbrVolSet();
        }
    }
}
