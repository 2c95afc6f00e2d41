/*
 * Models an exchange-model entity, derived from Query, that holds an action code, two optional
 * integer plan numbers, an AdpId and a string. Each instance method first calls the Query version,
 * so inherited attributes are handled, then passes each of its own attributes to the matching
 * AttributeEngine held by the nested Engine singleton. The two plan numbers are primitive ints,
 * each paired with a null flag. Equality and validation pass the flag along, and delta turns an
 * unset value into null. Validation and delta record visited objects in their context so that a
 * repeated or cyclic visit reuses the stored result instead of recursing again. Engine.initialise
 * builds one attribute engine per attribute, all sharing one set of affecting contexts.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A new instance starts with both plan numbers unset and with the action code, AdpId and modified
 * string all null.
 */
public class NdqAdpUpd extends Query {

    private static final long serialVersionUID = 1L;
    /**
     * A string containing the type id of the entity
     */
    public static final String TYPE_ID = "_atfcm_NdqAdpUpd";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, not any attribute value, as its delta identity.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * A call from any other class in the hierarchy is answered by the Query implementation.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
		// This class and its direct superclass both resolve to this type id
		return invokerClass == NdqAdpUpd.class
			|| invokerClass == NdqAdpUpd.class.getSuperclass() ?
			TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Enumeration of the attributes of this entity
     */
    public enum Attributes implements Versioned {
		/**
		 * Attributes are compared, validated, copied and diffed below in this same order, and
		 * these constants are what a ClassDeltaPolicy is asked about in deltaAttributes.
		 */
		actionCode, planNumId1, planNumId2, adpId, modified;

    	/**
    	 * Every attribute reports support for every version; the argument is never read, so null
    	 * is accepted too.
    	 */
    	public boolean isSupportedBy(NMVersion v) {
            return true;
        }
    }

    /**
     * The entity as a whole also accepts any version, without reading the argument.
     */
    @Override
    public boolean isSupportedBy(NMVersion v) {
        return true;
    }

    // Attributes
    private ActionCode _actionCode;
    public void setActionCode(ActionCode actionCode) { _actionCode = actionCode; }
    public ActionCode getActionCode() { return _actionCode; }
    /**
     * The int is meaningful only while _planNumId1Null is false, and a new object starts with the
     * flag set.
     */
    private int _planNumId1;
    private boolean _planNumId1Null = true;
    /**
     * Storing a value also clears the flag, so this setter is the only way to make the field
     * defined.
     */
    public void setPlanNumId1(int planNumId1) {
        _planNumId1 = planNumId1;
        _planNumId1Null = false;
    }
    /**
     * Throws instead of returning the int default of 0, so an unset plan number cannot be mistaken
     * for the value 0.
     */
    public int getPlanNumId1() {
        if(_planNumId1Null){
            throw new UndefinedPrimitiveFieldException("planNumId1");
        }
        return _planNumId1;
    }
    /**
     * Only the flag changes; the old int stays in the field and is still copied by
     * deepCopyAttributes, but the getter no longer exposes it.
     */
    public void setPlanNumId1Null() {
        _planNumId1Null = true;
    }
    public boolean isPlanNumId1Null() {
        return _planNumId1Null;
    }
    /**
     * Same value-plus-flag pattern as planNumId1, with its own independent flag.
     */
    private int _planNumId2;
    private boolean _planNumId2Null = true;
    public void setPlanNumId2(int planNumId2) {
        _planNumId2 = planNumId2;
        _planNumId2Null = false;
    }
    public int getPlanNumId2() {
        if(_planNumId2Null){
            throw new UndefinedPrimitiveFieldException("planNumId2");
        }
        return _planNumId2;
    }
    public void setPlanNumId2Null() {
        _planNumId2Null = true;
    }
    public boolean isPlanNumId2Null() {
        return _planNumId2Null;
    }
    private AdpId _adpId;
    public void setAdpId(AdpId adpId) { _adpId = adpId; }
    public AdpId getAdpId() { return _adpId; }
    /**
     * Validated and diffed through a typedef engine built on UserIdEngine, set up in
     * Engine.initialise.
     */
    private String _modified;
    public void setModified(String modified) { _modified = modified; }
    public String getModified() { return _modified; }

    /**
     * Uses only the Query hash, so two objects that differ only in this class's attributes hash
     * alike.
     */
    public int hashCode() {
        int result = super.hashCode();

        return result;
    }

    /**
     * Convenience method for {@link #deepCopy}.
     */
    @Override
    public NdqAdpUpd copy() {
        // Always copies with an IEM copy context; call deepCopy directly to use another context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Tests this object for deep equality with another {@link ComplexModelObject}.
     *
     * @return true if this is deeply equal to that
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same reference gives true at once, without calling any engine.
        boolean result = (this == o);

        // If the inherited comparison fails, or o is not an NdqAdpUpd, result stays false.
        if (!result && super.deepEquals(o, context)) {
            if (o instanceof NdqAdpUpd) {
                NdqAdpUpd that = (NdqAdpUpd) o;

                // The plan numbers are passed with their null flags so the engine can tell an
                // unset field from one set to 0. The && chain stops at the first attribute that
                // differs.
                result =
                        Engine.instance._actionCode.deepEquals(_actionCode, that._actionCode, context)
                                && Engine.instance._planNumId1.deepEquals(_planNumId1, _planNumId1Null, that._planNumId1, that._planNumId1Null, context)
                                && Engine.instance._planNumId2.deepEquals(_planNumId2, _planNumId2Null, that._planNumId2, that._planNumId2Null, context)
                                && Engine.instance._adpId.deepEquals(_adpId, that._adpId, context)
                                && Engine.instance._modified.deepEquals(_modified, that._modified, context)
                ;
            }
        }

        return result;
    }

    /**
     * Validates this {@link ModelObject} against the definition held by the
     * model type engine.
     */
    public ClassTypeValidationError validate(ValidateContext validationContext, NMVersion supportedVersion) {
        ClassTypeValidationError result = null;

        // A visited object returns whatever was stored for it, so each object is validated at most
        // once per context.
        if (validationContext.wasVisited(this)) {
            result =
                    (ClassTypeValidationError)validationContext.getVisitedDetails(this);
        }
        else {
            // Marked visited before validateClass runs, so a reference that leads back to this
            // object finds the mark instead of recursing.
            validationContext.setVisited(this);

            result = validateClass(validationContext, supportedVersion);

            validationContext.setVisitedDetails(this, result);
        }

        return result;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext validationContext,
                                                     NMVersion supportedVersion) {
        // Validate all superclasses
        ClassTypeValidationError validationError =
                super.validateClass(validationContext, supportedVersion);

        // Validate its attributes
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(validationContext, supportedVersion);

        // It does not have element relationships
        String[] emElementErrorsStr = null;

        // It does not have constraints
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Merges the inherited error, the attribute errors and the two null element and constraint
        // entries into one result for this type id.
        return ClassTypeEngine.add(typeId(),
                validationError,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext validationContext,
                                                              NMVersion supportedVersion) {
        // Starts as null; each add call receives the list so far plus one attribute's result, and
        // the list it returns replaces it.
        List<AttributeValidationError> result = null;

        result =
                AttributeEngine.add(result,
                        Engine.instance._actionCode.validate(_actionCode, validationContext, supportedVersion));
        result =
                AttributeEngine.add(result,
                        Engine.instance._planNumId1.validate(_planNumId1, _planNumId1Null, validationContext, supportedVersion));
        result =
                AttributeEngine.add(result,
                        Engine.instance._planNumId2.validate(_planNumId2, _planNumId2Null, validationContext, supportedVersion));
        result =
                AttributeEngine.add(result,
                        Engine.instance._adpId.validate(_adpId, validationContext, supportedVersion));
        result =
                AttributeEngine.add(result,
                        Engine.instance._modified.validate(_modified, validationContext, supportedVersion));

        return result;
    }


    /**
     * Creates a deep copy of this object.
     *
     * @param copyContext the {@link CopyContext}
     * @return a deep copy of the object
     */
    public NdqAdpUpd deepCopy(CopyContext copyContext) {
        // The new instance starts with defaults, and deepCopyAttributes then overwrites every
        // field, flags included.
        NdqAdpUpd result = new NdqAdpUpd();
        deepCopyAttributes(result, copyContext);
        return result;
    }

    /**
     * All internal attributes are retrieved, deep copied and set into the result.
     *
     * @param result  the {@link NdqAdpUpd} into which the attributes are set
     * @param context the {@link CopyContext} used to perform the copying
     */
    protected void deepCopyAttributes(NdqAdpUpd result, CopyContext context) {
        // Inherited attributes are copied first, in the same superclass-first order used by
        // equality and validation.
        super.deepCopyAttributes(result, context);

        result._actionCode =
                (ActionCode)Engine.instance._actionCode.deepCopy(_actionCode, context);
        // The primitive plan numbers and their flags are copied directly, without going through an
        // engine.
        result._planNumId1 = _planNumId1;
        result._planNumId1Null = _planNumId1Null;
        result._planNumId2 = _planNumId2;
        result._planNumId2Null = _planNumId2Null;
        result._adpId =
                (AdpId)Engine.instance._adpId.deepCopy(_adpId, context);
        result._modified = (java.lang.String)
                Engine.instance._modified.deepCopy(_modified, context);
    }

    /**
     * Calculates the delta of this object with the supplied object.
     *
     * @param o       the {@link ModelObject} to compare to
     * @param context the {@link selveria.cfmu.common.em.engine.DeltaContext} used to perform the comparison
     * @return the type coded difference between this and the supplied object.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta result = null;

        // The pair of this and o is the key for the visited check and for the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			result = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

            // A null counterpart gives only a null delta, with left false and right true; no
            // attributes are compared.
            if (o == null) {
                result = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                result.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                result = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                result.setTypeIdDelta(typeIdDelta);
            }
            else {
                //Compare this object against the object o provided
                NdqAdpUpd that = (NdqAdpUpd) o;

                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

                // A null list means no differences were found; result then stays null and null is
                // returned.
                if (attributeDeltaList != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    result.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so a pair without differences stays marked visited
            // but has no stored details.
            if (result != null) {
                context.setVisitedDetails(identityPair, result);
            }
        }

        return result;
    }

    /**
     * Calculate the delta of all internal attributes between this and the supplied object.
     *
     * @param that    the supplied {@link NdqAdpUpd}
     * @param context the {@link selveria.cfmu.common.em.engine.DeltaContext} used to perform the comparison
     * @return a List of all the {@link AttributeDelta}s, if there are any
     */
    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(NdqAdpUpd that, DeltaContext context) {
        // Inherited attribute deltas come first, and this class's deltas are appended to that
        // list.
        List<AttributeDelta> result = super.deltaAttributes(that, context);

        // The policy is looked up by this type's id. Without a policy, all five attributes are
        // compared using each engine's default algorithm.
        ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(NdqAdpUpd.TYPE_ID);
        TypeDeltaAlgorithm algo = null;

        if (policy==null) {

            result =
                    AttributeEngine.add(result,
                            Engine.instance._actionCode.delta(_actionCode, that._actionCode, context));
            // An unset plan number becomes null. For example, if this one is unset and that one
            // holds 5, the engine receives null and 5.
            result =
                    AttributeEngine.add(result,
                            Engine.instance._planNumId1.delta(_planNumId1Null ? null : _planNumId1, that._planNumId1Null ? null : that._planNumId1, context));
            result =
                    AttributeEngine.add(result,
                            Engine.instance._planNumId2.delta(_planNumId2Null ? null : _planNumId2, that._planNumId2Null ? null : that._planNumId2, context));
            result =
                    AttributeEngine.add(result,
                            Engine.instance._adpId.delta(_adpId, that._adpId, context));
            result =
                    AttributeEngine.add(result,
                            Engine.instance._modified.delta(_modified, that._modified, context));

        } else {

            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives for it. An attribute it leaves out never produces a delta.
            if(policy.containsAttribute(Attributes.actionCode)) {
                algo = policy.getTypeDeltaAlgorithm(Attributes.actionCode);
                result =
                        AttributeEngine.add(result,
                                Engine.instance._actionCode.delta(_actionCode, that._actionCode, algo, context));
            }
            if(policy.containsAttribute(Attributes.planNumId1)) {
                algo = policy.getTypeDeltaAlgorithm(Attributes.planNumId1);
                result =
                        AttributeEngine.add(result,
                                Engine.instance._planNumId1.delta(_planNumId1Null ? null : _planNumId1, that._planNumId1Null ? null : that._planNumId1, algo, context));
            }
            if(policy.containsAttribute(Attributes.planNumId2)) {
                algo = policy.getTypeDeltaAlgorithm(Attributes.planNumId2);
                result =
                        AttributeEngine.add(result,
                                Engine.instance._planNumId2.delta(_planNumId2Null ? null : _planNumId2, that._planNumId2Null ? null : that._planNumId2, algo, context));
            }
            if(policy.containsAttribute(Attributes.adpId)) {
                algo = policy.getTypeDeltaAlgorithm(Attributes.adpId);
                result =
                        AttributeEngine.add(result,
                                Engine.instance._adpId.delta(_adpId, that._adpId, algo, context));
            }
            if(policy.containsAttribute(Attributes.modified)) {
                algo = policy.getTypeDeltaAlgorithm(Attributes.modified);
                result =
                        AttributeEngine.add(result,
                                Engine.instance._modified.delta(_modified, that._modified, algo, context));
            }


        }

        return result;
    }

    /**
     * An {@link Engine} is a means of processing this type.
     */
    public static class Engine extends Query.Engine {
        /**
         * Singleton instance
         */
        public static final Engine instance = new Engine(NdqAdpUpd.class, false, false);
        /**
         * One engine per attribute; the instance methods above reach them through Engine.instance.
         */
        public AttributeEngine<Attributes> _actionCode;
        public AttributeEngine<Attributes> _planNumId1;
        public AttributeEngine<Attributes> _planNumId2;
        public AttributeEngine<Attributes> _adpId;
        public AttributeEngine<Attributes> _modified;

        /**
         * Constructor
         *
         * @param type       the {@link Class} representing the type
         * @param isAbstract true if the type can not have instances
         * @param isFinal    true if the type can not be extended (sub-classed)
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @SuppressWarnings("unchecked")
        protected void initialise() {
            super.initialise();

            // Shared by all attribute engines of this type
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {//action code
                // TypeEngine
                TypeEngine defaultTypeEngine = new EnumTypeEngine(ActionCode.Engine.instance);

                // Each attribute gets its own pair of empty maps, so changes to one attribute's
                // per-context settings do not reach the others.
                Map<ValidationContext, TypeEngine> contextTypeEngineMap = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextAttributePresenceMap = new HashMap<ValidationContext, AttributePresence>();

                // AttributeEngine
                _actionCode =
                        new AttributeEngine<Attributes>(Attributes.actionCode, false, defaultTypeEngine, contextTypeEngineMap,
                                contextAttributePresenceMap, affectingContexts);
            }
            {//plan num
                // TypeEngine
                TypeEngine defaultTypeEngine = new TypedefTypeEngine(PlanNumIdEngine.instance);

                Map<ValidationContext, TypeEngine> contextTypeEngineMap = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextAttributePresenceMap = new HashMap<ValidationContext, AttributePresence>();

                // AttributeEngine
                _planNumId1 =
                        new AttributeEngine<Attributes>(Attributes.planNumId1, true, defaultTypeEngine, contextTypeEngineMap,
                                contextAttributePresenceMap, affectingContexts);
            }
            {//plan num
                // TypeEngine
                TypeEngine defaultTypeEngine = new TypedefTypeEngine(PlanNumIdEngine.instance);

                Map<ValidationContext, TypeEngine> contextTypeEngineMap = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextAttributePresenceMap = new HashMap<ValidationContext, AttributePresence>();

                // AttributeEngine
                _planNumId2 =
                        new AttributeEngine<Attributes>(Attributes.planNumId2, true, defaultTypeEngine, contextTypeEngineMap,
                                contextAttributePresenceMap, affectingContexts);
            }
            {
                // TypeEngine
                TypeEngine defaultTypeEngine = new ClassTypeEngine(AdpId.Engine.instance);

                Map<ValidationContext, TypeEngine> contextTypeEngineMap = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextAttributePresenceMap = new HashMap<ValidationContext, AttributePresence>();

                // AttributeEngine
                _adpId =
                        new AttributeEngine<Attributes>(Attributes.adpId, false, defaultTypeEngine, contextTypeEngineMap,
                                contextAttributePresenceMap, affectingContexts);
            }
            {
                // TypeEngine
                TypeEngine defaultTypeEngine = new TypedefTypeEngine(UserIdEngine.instance);

                Map<ValidationContext, TypeEngine> contextTypeEngineMap = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextAttributePresenceMap = new HashMap<ValidationContext, AttributePresence>();

                // AttributeEngine
                _modified =
                        new AttributeEngine<Attributes>(Attributes.modified, false, defaultTypeEngine, contextTypeEngineMap,
                                contextAttributePresenceMap, affectingContexts);
            }
        }

        /**
         * Returns a fresh instance with both plan numbers unset and every reference attribute
         * null.
         */
        @Override
        public NdqAdpUpd create() { return new NdqAdpUpd(); }

    }

}
