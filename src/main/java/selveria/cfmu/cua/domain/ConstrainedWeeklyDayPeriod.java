/*
 * Extends WeeklyDayPeriod with one optional Period reference, validityPeriod, and adds it to each
 * inherited framework operation. Equality, validation, copying and delta each run the superclass
 * step first and then handle validityPeriod through the shared Engine.instance, whose
 * _validityPeriod engine wraps Period.Engine.instance. Validation and delta results are recorded
 * per object, or per object pair, in the caller's context so that repeated visits reuse them. The
 * type identifier is TYPE_ID when asked for by this class or its direct superclass, and otherwise
 * whatever the superclass returns.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ConstrainedWeeklyDayPeriod extends WeeklyDayPeriod {
    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /** Type identifier */
    public static final String TYPE_ID = "_ConstrainedWeeklyDayPeriod";

    public String typeId() { return TYPE_ID; }
    public Object deltaId() { return this; }

    /*************************************************************************
     * Attribute methods
     *************************************************************************/

    public static enum Attributes implements Versioned {
        /**
         * Four constants, of which this class reads only validityPeriod, as the key for delta
         * policies and for its attribute engine.
         */
        daysOfWeek, til, wef, validityPeriod;

        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * May be null; no default is set, and the reference is passed to the engine as it is for
     * equality, validation, copy and delta.
     */
    private Period _validityPeriod;

    /*************************************************************************
     * End attribute methods
     *************************************************************************/

    /**
     * Default constructor
     */
    public ConstrainedWeeklyDayPeriod() {
    }

    public String typeId(Class<?> invokerClass) {
        Class<?> thisClass = ConstrainedWeeklyDayPeriod.class;
        // When invokerClass is this class or WeeklyDayPeriod the answer is TYPE_ID, so a query
        // made from WeeklyDayPeriod also gets this class's identifier; any other class falls
        // through to the superclass rule.
        if (invokerClass == thisClass || invokerClass == thisClass.getSuperclass()) { return TYPE_ID; }
        return super.typeId(invokerClass);
    }

    /**
     * ValidityPeriod mutator.
     * 
     * @param validityPeriod the new validityPeriod value.
     */
    public void setValidityPeriod(Period validityPeriod)
    {
        // Stores the given reference directly, so later changes to that Period object show through
        // this instance.
        _validityPeriod = validityPeriod;
    }

    /**
     * ValidityPeriod accessor.
     * 
     * @return the current validityPeriod.
     */
    public Period getValidityPeriod()
    {
        return _validityPeriod;
    }

    /**
     * {@inheritDoc}
     * 
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses only the superclass hash; validityPeriod is not mixed in, so instances that differ
        // only in it hash alike.
        int code = super.hashCode();
        return code;
    }

    /**
     * @see ModelObject#copy()
     */
    public ConstrainedWeeklyDayPeriod copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise the superclass fields must match first, then o must
        // be a ConstrainedWeeklyDayPeriod and the periods must match through the engine.
        boolean equals = this == o;

        if (!equals) {
            if (super.deepEquals(o, context)) {
                // If the superclass parts match but o is not a ConstrainedWeeklyDayPeriod, equals
                // stays false.
                if (o instanceof ConstrainedWeeklyDayPeriod) {
                    ConstrainedWeeklyDayPeriod that = (ConstrainedWeeklyDayPeriod) o;
                    {
                        equals = Engine.instance._validityPeriod.deepEquals(
                            this._validityPeriod,
                            that._validityPeriod, context);
                    }
                }
            }
        }

        return equals;

    }

    /**
     * @see ModelObject#validate(ValidateContext, NMVersion)
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking before validateClass runs sends a re-entrant call for this object in the same
        // context to the cached branch; the result is stored afterwards, even when it is null.
        if (context.wasVisited(this)) { error = (ClassTypeValidationError)context.getVisitedDetails(this); }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates this class instance, including the superclass part.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Superclass validation runs first, and its errors are merged with this class's attribute
        // errors under this class's typeId.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // the engine doesn't have any validation details.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // merge in the content errors
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /*************************************************************************
     * Attribute validation methods
     *************************************************************************/

    /**
     * Validate the attributes for this class instance.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The reference, possibly null, is validated for the requested version; unlike a primitive
        // field there is no separate null flag, so null itself marks absence.
        errors = AttributeEngine.add(errors,Engine.instance._validityPeriod.validate(
            this._validityPeriod, context, version));

        return errors;
    }

    /*************************************************************************
     * Deep copy methods
     *************************************************************************/

    public ConstrainedWeeklyDayPeriod deepCopy(CopyContext context) {
        // A new instance is filled through deepCopyAttributes, where the superclass copies its
        // fields before the period is handled.
        ConstrainedWeeklyDayPeriod copy = new ConstrainedWeeklyDayPeriod();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ConstrainedWeeklyDayPeriod copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // Instead of assigning the reference directly, the period goes through the engine's
        // deepCopy with the shared context.
        copy._validityPeriod =
            (Period) Engine.instance._validityPeriod.deepCopy(this._validityPeriod, context);
    }

    /*************************************************************************
     * Delta methods
     *************************************************************************/

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair (this, o) keys the visited record, so comparing the same two objects again in
        // one context reuses the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // check if we have already visited the two objects
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null argument yields only a null delta, with left false and right true.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); // this is not null.
                nullDelta.setRight(Boolean.TRUE); // o is null.
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Only the two identifiers are recorded; neither superclass attributes nor
                // validityPeriod are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // o is the same based on typeid

                // check for simple type differences
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ConstrainedWeeklyDayPeriod) o, context);
                // Superclass differences and this class's differences share one list; null means
                // none, and the method then returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as details for the pair.
            if (delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }

    /**
     * Compares the attribute fields of the two instances, including the superclass ones,
     * honouring the class delta policy if one is set.
     * @param that the object to compare against
     */
    protected List<AttributeDelta> deltaAttributes(ConstrainedWeeklyDayPeriod that, DeltaContext context) {
        // Starts from the superclass attribute deltas and appends the validityPeriod result; this
        // level looks up its policy under ConstrainedWeeklyDayPeriod.TYPE_ID.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(ConstrainedWeeklyDayPeriod.TYPE_ID);
        if (classPolicy == null) {
            // With no policy, validityPeriod is always compared, with both references passed even
            // when they are null.
            deltas = AttributeEngine.add(deltas,
                Engine.instance._validityPeriod.delta(
                this._validityPeriod,
                that._validityPeriod, context));
        } else {
            // ValidityPeriod
            if (classPolicy.containsAttribute(Attributes.validityPeriod)) {
                // Reached only when the policy lists validityPeriod, and that attribute's
                // algorithm drives the comparison; otherwise only the superclass deltas are
                // returned.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._validityPeriod.delta(
                    this._validityPeriod,
                    that._validityPeriod, algorithm, context));
            }

        }
        return deltas;
    }

    /**
     * {@inheritDoc}
     * 
     * @see Versioned#isSupportedBy(NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

    public static class Engine extends WeeklyDayPeriod.Engine {
        /**
         * Shared engine created when the class loads, registered for
         * ConstrainedWeeklyDayPeriod.class as neither abstract nor final.
         */
        public static final Engine instance = new Engine(ConstrainedWeeklyDayPeriod.class, false, false);

        /**
         * Assigned only in initialise, so it is null until that method has run.
         */
        public AttributeEngine<Attributes> _validityPeriod;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass engine runs its own setup first, and then this engine adds the
            // validityPeriod attribute.
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Period values go to Period's shared engine, wrapped in a ClassTypeEngine; the empty
            // maps register no context-specific engine or presence rule.
            TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _validityPeriod = new AttributeEngine<Attributes>(
                Attributes.validityPeriod, false, defaultEngine,
                contextualEngines, contextualOptionality,
                affectingContexts);
        }

        /**
         * Returns a new instance with no validity period set.
         */
        public ConstrainedWeeklyDayPeriod create() { return new ConstrainedWeeklyDayPeriod(); }
    }

}
