/*
 * Models a terminal point state that adds an aerodrome header and two optional integer attributes,
 * runway direction and sequence number, to what PointState already handles. Each int keeps a
 * companion null flag, because a primitive cannot hold null. For copy, equality, validation and
 * delta, every instance method runs the superclass step first and then delegates each own
 * attribute to one of the AttributeEngines held by the static Engine singleton. Validation and
 * delta mark what they have visited in their context, so a repeated or re-entrant visit returns
 * the recorded result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public class TerPointState extends PointState {

    /** Serialisation version ID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId(), compared against the other object's type id in delta, and used as the
	 * key for looking up a ClassDeltaPolicy in deltaAttributes.
	 */
	public static final String TYPE_ID = "_env_pt_TerPointState";

    /**
     * May be null; deepCopyAttributes copies it through the attribute engine rather than sharing
     * the reference.
     */
    private selveria.cfmu.airspace.iem.EnvObjectHeader _aerodrome;

    private int _runwayDirection;
    /**
     * Starts true, so a newly built object reports runwayDirection as undefined and its getter
     * throws until a value is set; while the flag is set, the int field holds no meaningful value.
     */
    private boolean _runwayDirectionNull = true;

    private int _sequenceNumber;
    /**
     * Same convention as the runwayDirection flag: true until setSequenceNumber is called.
     */
    private boolean _sequenceNumberNull = true;

    @Override
	public String typeId()
    {
        return TYPE_ID;
    }

    @Override
	public Object deltaId()
    {
        // The object itself serves as its delta identity, so two distinct instances with equal
        // contents still count as different identities.
        return this;
    }

    @Override
    public String typeId(Class<?> clazz)
    {
        String result;
        // Both this class and its direct superclass map to TYPE_ID. For example,
        // typeId(PointState.class) on this object gives this class's id, not the one the
        // superclass would report.
        if (clazz == TerPointState.class || clazz == TerPointState.class.getSuperclass())
        {
            result = TYPE_ID;
        }
        else
        {
            // Any other class, further up the hierarchy or unrelated, is resolved by the
            // superclass.
            result = super.typeId(clazz);
        }
        return result;
    }

    public void setAerodrome(final EnvObjectHeader aerodrome) {
        this._aerodrome = aerodrome;
    }

    public EnvObjectHeader getAerodrome() {
        return _aerodrome;
    }

    public void setRunwayDirection(final int runwayDirection) {
        this._runwayDirection = runwayDirection;
        // Setting a value is the only way the null flag is cleared.
        this._runwayDirectionNull = false;
    }

    public int getRunwayDirection() {
        if (this._runwayDirectionNull) {
            // Callers must check isRunwayDirectionNull() first, because an undefined value throws
            // instead of returning 0.
            throw new UndefinedPrimitiveFieldException("runwayDirection");
        }
        return _runwayDirection;
    }

    public void setRunwayDirectionNull() {
        // Only the flag changes: the old int stays in the field and deepCopyAttributes still
        // copies it along with the flag.
        this._runwayDirectionNull = true;
    }

    public boolean isRunwayDirectionNull() {
        return _runwayDirectionNull;
    }

    public void setSequenceNumber(final int sequenceNumber) {
        this._sequenceNumber = sequenceNumber;
        this._sequenceNumberNull = false;
    }

    public int getSequenceNumber() {
        // Throws for an undefined value, like getRunwayDirection; test isSequenceNumberNull()
        // first.
        if (this._sequenceNumberNull) {
            throw new UndefinedPrimitiveFieldException("sequenceNumber");
        }
        return _sequenceNumber;
    }

    public void setSequenceNumberNull() {
        this._sequenceNumberNull = true;
    }

    public boolean isSequenceNumberNull() {
        return _sequenceNumberNull;
    }

    @Override
	public int hashCode() {
        // Only inherited state is hashed, so objects that differ only in aerodrome, runway
        // direction or sequence number get the same hash code.
        int hashCode = super.hashCode();
        return hashCode;
    }

    @Override
    public TerPointState copy() {
        // Each copy starts a fresh IEM CopyContext, so nothing recorded during one copy is shared
        // with another.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity is the shortcut. Otherwise the superclass attributes are compared first, and
        // this class's three attributes are checked only if those match, in the order aerodrome,
        // runway direction, sequence number, stopping at the first difference.
        boolean isEqual = this == o;
        if (isEqual == false) {
            isEqual = super.deepEquals(o, context);
            if (isEqual) {
                if (o instanceof TerPointState) {
                    TerPointState terPointState = (TerPointState) o;
                    isEqual =
                            Engine.instance._aerodrome.deepEquals(this._aerodrome,
                                    terPointState._aerodrome, context) &&
                            Engine.instance._runwayDirection.deepEquals(this._runwayDirection, this._runwayDirectionNull,
                                    terPointState._runwayDirection, terPointState._runwayDirectionNull, context) &&
                            Engine.instance._sequenceNumber.deepEquals(this._sequenceNumber, this._sequenceNumberNull,
                                    terPointState._sequenceNumber, terPointState._sequenceNumberNull, context);
                } else {
                    // An object that passes the superclass check but is not a TerPointState is
                    // still unequal.
                    isEqual = false;
                }
            }
        }
        return isEqual;
    }

    @Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion target)
    {
        ClassTypeValidationError validationError;
        // setVisited runs before validateClass, so if validation re-enters this same object it
        // returns whatever details are recorded instead of recursing again, and a later call with
        // the same context reuses the stored result.
        if (context.wasVisited(this)) {
            validationError =
                    (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            validationError = validateClass(context, target);
            context.setVisitedDetails(this, validationError);
        }
        return validationError;

    }

    @Override
	protected ClassTypeValidationError validateClass(
            ValidateContext context, NMVersion target) {
        // Superclass errors come first, and this class's attribute errors are merged in through
        // ClassTypeEngine.add; no element-level or string-keyed errors are produced here, so both
        // of those arguments are null.
        ClassTypeValidationError validationError =  super.validateClass(context, target);

        // Validate each attribute of this class type
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, target);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), validationError, attributeValidationErrorList, 
				emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion target) {
        // The list starts null, and each AttributeEngine.add call takes the previous result, so
        // errors from all three attributes accumulate in one list.
        List<AttributeValidationError> validationErrorList =  null;
        validationErrorList =
                AttributeEngine.add(validationErrorList,
                        Engine.instance._aerodrome.validate(
                                this._aerodrome, context, target));
        validationErrorList =
                AttributeEngine.add(validationErrorList,
                        Engine.instance._runwayDirection.validate(
                                this._runwayDirection,
                                this._runwayDirectionNull, context, target));
        validationErrorList =
                AttributeEngine.add(validationErrorList,
                        Engine.instance._sequenceNumber.validate(
                                this._sequenceNumber,
                                this._sequenceNumberNull, context, target));

        return validationErrorList;
    }

    @Override
	public TerPointState deepCopy(CopyContext context) {
        // Builds a blank instance and fills it; deepCopyAttributes runs the superclass copy before
        // copying this class's fields.
        TerPointState copy = new TerPointState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TerPointState copy, CopyContext context)
	{
        super.deepCopyAttributes(copy, context);
        copy._aerodrome =
                (selveria.cfmu.airspace.iem.EnvObjectHeader) Engine.instance._aerodrome
                        .deepCopy(this._aerodrome, context);
        // The primitive values and their null flags are copied as a pair, so an undefined
        // attribute stays undefined in the copy.
        copy._runwayDirection = this._runwayDirection;
        copy._runwayDirectionNull = this._runwayDirectionNull;
        copy._sequenceNumber = this._sequenceNumber;
        copy._sequenceNumberNull = this._sequenceNumberNull;
    }

    @Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        // A null result means the two objects show no difference.
        ClassTypeDelta delta = null;
        // The visited key is the ordered pair (this, o), so comparing A with B is cached apart
        // from B with A.
        IdentityPair<ModelObject> wDeltaIdentityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already compared in this context returns its stored delta, or null if no
        // difference was found.
        if (context.wasVisited(wDeltaIdentityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(wDeltaIdentityPair);
        } else {
            context.setVisited(wDeltaIdentityPair);
            // A missing right side gives only a null delta (left FALSE, right TRUE) and no
            // attribute comparison.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // When type ids differ, the delta carries only the type id pair, left this
                // object's id and right o's, and no attributes are compared.
                if (typeId().equals(o.typeId()) == false) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
					// The cast relies on matching type ids, which were checked just above.
					List<AttributeDelta> attributeDeltaList = deltaAttributes(
							(TerPointState) o, context);
					// If the attribute delta list is null, delta stays null, meaning there is no
					// difference.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
                }
            }
            // Only non-null deltas are stored as details; an unchanged pair is still marked
            // visited.
            if (delta != null) {
                context.setVisitedDetails(wDeltaIdentityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TerPointState that,
            DeltaContext context) {
        List<AttributeDelta> delta = null;
        // Superclass attribute deltas are collected first, and this class's deltas are appended to
        // the same list.
        delta = super.deltaAttributes(that, context);
        ClassDeltaPolicy policy =
                (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy registered for TYPE_ID, all three attributes are compared using each
        // engine's default algorithm. With a policy, only the attributes it contains are compared,
        // each with the algorithm the policy supplies.
        if (policy == null) {
            delta = AttributeEngine.add(delta,
                            Engine.instance._aerodrome.delta(this._aerodrome, that._aerodrome, context));
            delta =
                    AttributeEngine.add(delta,
                            Engine.instance._runwayDirection.delta((this._runwayDirectionNull ? null : Integer.valueOf(this._runwayDirection)), (that._runwayDirectionNull ? null
                                    : Integer.valueOf(that._runwayDirection)), context));
            delta =
                    AttributeEngine.add(delta,
                            Engine.instance._sequenceNumber.delta((this._sequenceNumberNull ? null : Integer.valueOf(this._sequenceNumber)), (that._sequenceNumberNull ? null
                                    : Integer.valueOf(that._sequenceNumber)), context));

        } else {
            // An attribute left out of the policy adds nothing to the delta, even if its values
            // differ.
            if (policy.containsAttribute(Attributes.aerodrome)) {
                TypeDeltaAlgorithm algorithm =
                        policy.getTypeDeltaAlgorithm(Attributes.aerodrome);
                delta =
                        AttributeEngine.add(delta,  Engine.instance._aerodrome.delta(this._aerodrome, that._aerodrome, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.runwayDirection)) {
                TypeDeltaAlgorithm algorithm =
                        policy.getTypeDeltaAlgorithm(Attributes.runwayDirection);
                delta =
                        AttributeEngine.add(delta, Engine.instance._runwayDirection.delta((this._runwayDirectionNull ? null : Integer.valueOf(this._runwayDirection)), (that._runwayDirectionNull ? null
                                        : Integer.valueOf(that._runwayDirection)), algorithm, context));
            }
            if (policy.containsAttribute(Attributes.sequenceNumber)) {
                TypeDeltaAlgorithm algorithm =
                        policy.getTypeDeltaAlgorithm(Attributes.sequenceNumber);
                delta =
                        AttributeEngine.add(delta, Engine.instance._sequenceNumber.delta((this._sequenceNumberNull ? null : Integer.valueOf(this._sequenceNumber)), (that._sequenceNumberNull ? null
                                        : Integer.valueOf(that._sequenceNumber)), algorithm, context));
            }
        }
        return delta;
    }

    /**
     * Lists inherited attribute names as well as this class's own. Here only aerodrome,
     * runwayDirection and sequenceNumber are used, as engine keys and policy lookups.
     */
    public enum Attributes implements Versioned {

        period,
        
        assignedAirspaces,
        
        capacities,
        
        coordinates,
        
        ifpsEntryExit,
        
        name,
        
        displayName,
        
        nas,
        
        note,
        
        oceanicEntryExit,
        
        oldDbePointId,
        
        publishedCoordinates,
        
        pointUsage,
        
        aerodrome,

        runwayDirection,

        sequenceNumber;

        @Override
		public boolean isSupportedBy(NMVersion target) {
			// Every constant is reported as supported by every target version.
			return true;
        }

    }

    @Override
	public boolean isSupportedBy(NMVersion target) {
        // The type is reported as supported by every target version.
        return true;
    }

    public static class Engine extends PointState.Engine {

        /**
         * Built once when the class is loaded; every instance method reads its three attribute
         * engines through this field.
         */
        public static final Engine instance =
                new Engine(TerPointState.class, false, false);

        /**
         * Assigned in initialise(), together with the two engines below.
         */
        public AttributeEngine<Attributes> _aerodrome;

        public AttributeEngine<Attributes> _runwayDirection;

        public AttributeEngine<Attributes> _sequenceNumber;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
		protected void initialise() {
            super.initialise();
            // The affectingValidationContexts set is shared by all three attribute engines, while
            // each attribute gets its own new, empty contextualEngines and contextualOptionality
            // maps, so none of them has a context-specific engine or optionality.
            HashSet<ValidationContext> affectingValidationContexts =
                    new HashSet<ValidationContext>();
            TypeEngine defaultEngine =
                    new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            this._aerodrome =
                    new AttributeEngine<Attributes>(
                            Attributes.aerodrome, true, defaultEngine,
                            contextualEngines, contextualOptionality,
                            affectingValidationContexts);

            // runwayDirection and sequenceNumber get separate IntTypeEngine instances built with
            // identical arguments.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            this._runwayDirection =
                    new AttributeEngine<Attributes>(
                            Attributes.runwayDirection, true, defaultEngine,
                            contextualEngines, contextualOptionality,
                            affectingValidationContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            this._sequenceNumber =
                    new AttributeEngine<Attributes>(
                            Attributes.sequenceNumber, true, defaultEngine,
                            contextualEngines, contextualOptionality,
                            affectingValidationContexts);
        }

        @Override
		@SuppressWarnings("unchecked")
        public TerPointState create() {
            // The new instance has a null aerodrome and both int attributes undefined.
            return new TerPointState();
        }

    }

}
