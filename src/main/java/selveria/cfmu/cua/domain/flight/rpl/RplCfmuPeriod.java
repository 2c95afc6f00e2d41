package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class with three attributes: end, start and cfmuPeriod. Equality, copy, validation and
 * delta all go through the attribute engines in Engine.instance. A new attribute therefore needs a
 * constant in Attributes, a field in Engine and a step in each of those methods.
 */
public class RplCfmuPeriod implements ModelClass {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_flight_rpl_RplCfmuPeriod";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private DateTime _end;
    private DateTime _start;
    private Period _cfmuPeriod;

    /**
     * Sets the value of 'end'.
     * 
     * @param _end
     *        the value to set
     */
    public void setEnd(DateTime _end) {
        this._end = _end;
    }

    /**
     * Gets the value of 'end'.
     * 
     * @return the value
     */
    public DateTime getEnd() {
        return _end;
    }

    /**
     * Sets the value of 'start'.
     * 
     * @param _start
     *        the value to set
     */
    public void setStart(DateTime _start) {
        this._start = _start;
    }

    /**
     * Gets the value of 'start'.
     * 
     * @return the value
     */
    public DateTime getStart() {
        return _start;
    }

    /**
     * Sets the value of 'cfmuPeriod'.
     * 
     * @param _cfmuPeriod
     *        the value to set
     */
    public void setCfmuPeriod(Period _cfmuPeriod) {
        this._cfmuPeriod = _cfmuPeriod;
    }

    /**
     * Gets the value of 'cfmuPeriod'.
     * 
     * @return the value
     */
    public Period getCfmuPeriod() {
        return _cfmuPeriod;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public int hashCode() {
        // A constant code stays consistent with the deep equals below whatever the field values
        // are, because equal objects always get the same code.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, null included, is unequal. deepEquals further
        // requires an RplCfmuPeriod, so other model types are unequal too.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {
        24, 0, 0
    });

    /**
     * {@inheritDoc}
     */
    @Override
	public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public RplCfmuPeriod copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determines equality of this model object with another one, comparing
     * all attributes deeply within the given equals context.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference skips the attribute comparison. Attributes are compared in the order
        // end, start, cfmuPeriod, and && stops at the first difference.
        boolean equals = (this == o);

        if (!equals && o instanceof RplCfmuPeriod) {
            RplCfmuPeriod that = (RplCfmuPeriod)o;
            equals = Engine.instance._end.deepEquals(_end, that._end, context) && Engine.instance._start.deepEquals(_start, that._start, context) && Engine.instance._cfmuPeriod.deepEquals(_cfmuPeriod, that._cfmuPeriod, context);
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     * 
     * <p>
     * Validates this model object and its attributes. Validation is performed
     * only once per context. Subsequent validations of the same instance in the
     * same context return the same result. Subclasses may override
     * {@link #validateClass(ValidateContext, NMVersion)} to provide additional
     * class validations.
     * </p>
     */
    @Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Results are kept per context. The instance is marked visited before its attributes are
        // validated, so a path that leads back to it takes this branch instead of recursing again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates the class of this type and its attributes.
     * 
     * @param context
     *        the validation context, never <code>null</code>
     * @return the validation error object, <code>null</code> if valid
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true in this class, so this error is never produced here.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or named validation errors, only the class error and
        // the attribute errors.
        final String[] emElementErrorsStr = null;
        final Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the attributes of this type.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null. AttributeEngine.add accumulates each result, so errors follow the attribute
        // order end, start, cfmuPeriod.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._end.validate(_end, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._start.validate(_start, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._cfmuPeriod.validate(_cfmuPeriod, context, version));

        return errors;
    }

    /**
     * {@inheritDoc}
     * 
     * <p>
     * Makes a deep copy of this model object. Subclasses usually override
     * {@link #deepCopyAttributes(RplCfmuPeriod, CopyContext)} instead.
     * </p>
     */
    @Override
	public RplCfmuPeriod deepCopy(CopyContext context) {
        // Attributes are copied after construction through a protected hook, so subclasses can add
        // their own without replacing this method.
        RplCfmuPeriod copy = new RplCfmuPeriod();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes of this object to another object instance of the
     * same type.
     * 
     * @param copy
     *        the copy instance
     * @param context
     *        the copy context, never <code>null</code>
     */
    protected void deepCopyAttributes(RplCfmuPeriod copy, CopyContext context) {

        // Each value is copied by its attribute engine in the same context. The cast must match
        // the engine type set in Engine.initialise.
        copy._end = (DateTime)Engine.instance._end.deepCopy(_end, context);

        copy._start = (DateTime)Engine.instance._start.deepCopy(_start, context);

        copy._cfmuPeriod = (Period)Engine.instance._cfmuPeriod.deepCopy(_cfmuPeriod, context);

    }

    /**
     * {@inheritDoc}
     * 
     * <p>
     * Returns the object delta between this object and a given object. Calls 
     * {@link #deltaAttributes(RplCfmuPeriod, DeltaContext)} to find deltas between
     * this instance and a given object. Visited pairs are recorded in the delta 
     * context, so that a pair already visited returns its recorded delta.
     * Subclasses usually override {@link #deltaAttributes(RplCfmuPeriod, 
     * DeltaContext)}.
     * </p>
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o is the visited key, so the same two objects met again in one
        // context reuse the recorded delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before any attribute is compared, so a cycle back to this pair
            // returns through the visited branch instead of recursing.
            context.setVisited(identityPair);

            // Left FALSE and right TRUE mean this side is not null and the other side is.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RplCfmuPeriod)o, context);

                // A null list means no attribute produced a delta, which leaves delta null for
                // equal objects.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Equal pairs record no details, only the visited mark.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Determines the list of all non-null deltas of the attributes of this
     * model object with the ones of another model object instance of the same
     * type.
     * 
     * @param that
     *        the model object instance
     * @param context
     *        the delta context, never <code>null</code>
     * @return the list of attribute deltas, <code>null</code> if none
     */
    protected List<AttributeDelta> deltaAttributes(RplCfmuPeriod that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A null result means no policy is set.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // With no policy, every attribute is compared using its engine's default algorithm.
        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._end.delta(_end, that._end, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._start.delta(_start, that._start, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cfmuPeriod.delta(_cfmuPeriod, that._cfmuPeriod, context));
        } else {

            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // names. Unlisted attributes never yield a delta.
            if (classPolicy.containsAttribute(Attributes.end)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.end);
                deltas = AttributeEngine.add(deltas, Engine.instance._end.delta(_end, that._end, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.start)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.start);
                deltas = AttributeEngine.add(deltas, Engine.instance._start.delta(_start, that._start, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.cfmuPeriod)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cfmuPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._cfmuPeriod.delta(_cfmuPeriod, that._cfmuPeriod, algorithm, context));
            }

        }
        return deltas;
    }

    /**
     * Keys by which delta policies name this class's attributes. Each constant has a matching
     * AttributeEngine field in Engine.
     */
    public static enum Attributes implements Versioned {
        end,
        start,
        cfmuPeriod;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Singleton used by every instance method above. Its attribute engine fields stay null
         * until initialise runs.
         */
        public static final Engine instance = new Engine(RplCfmuPeriod.class, false, false);

        public AttributeEngine<Attributes> _end;
        public AttributeEngine<Attributes> _start;
        public AttributeEngine<Attributes> _cfmuPeriod;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialises attribute engines for this model type's attributes.
         */
        @Override
        protected void initialise() {
            // Superclass initialisation runs before the attribute engines are built.
            super.initialise();
            // All three attribute engines share one affectingContexts set. Each gets its own empty
            // contextual maps, so no attribute has context-specific engines or optionality.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // end and start use the DateTime engine and cfmuPeriod uses the Period engine. These
            // must agree with the casts in deepCopyAttributes.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _end = new AttributeEngine<Attributes>(Attributes.end, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _start = new AttributeEngine<Attributes>(Attributes.start, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _cfmuPeriod = new AttributeEngine<Attributes>(Attributes.cfmuPeriod, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public RplCfmuPeriod create() {
            // Creates an empty instance with every attribute null.
            return new RplCfmuPeriod();
        }
    }
}
