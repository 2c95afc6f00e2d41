package selveria.cfmu.cua.domain.atfcm;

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
 * <p>Java class for AdpIdMasterAdpList complex type.
 */
@SuppressWarnings("deprecation")
public class AdpIdMasterAdpList
    extends AdpIdAdpList
{

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** enumeration of all attributes, representing their order within the class */

    public enum Attributes
        implements Versioned
    {

        /**
         * Delta policies look up planId by this constant, so renaming it changes which policy
         * entry applies.
         */
        planId;

        /**
         * Tells if this attribute is supported by the specified version.
         * 
         * @param version - version to check for
         */
        public boolean isSupportedBy(NMVersion version) {
            // planId exists in every NMVersion, so no version filtering applies to it.
            return true;
        }

    }

    /** type ID for this type */

    public static final String TYPE_ID = "_atfcm_AdpIdMasterAdpList";

    /**
     * Returns the type ID for the type of the implementing class.  For
     * most purposes this does not need to be used as the type ID will
     * already be known.  However, in cases of heirarchical types
     * it might not.  If it does not, use <CODE>typeId()</CODE>
     * to retrieve the type ID of the implementing class.
     * 
     * @return type ID of this type, which is the model specific actual class name.
     */

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Gets the object to be used within delta calculations, such as a
     * unique key.
     * 
     * @return the object or key used for delta creation.
     */

    public Object deltaId() {
        // The object itself is its delta key, so matching goes by this instance and not by planId.
        return this;
    }

    /**
     * Returns the type ID for the specified class.  For
     * most purposes this does not need to be used as the type ID will
     * already be known.  However, in cases of hierarchical types
     * it might not.  If it does not, use <CODE>typeId()</CODE>
     * to retrieve the (most specific) type ID of the implementing
     * class.
     * 
     * @return type ID of this type.
     */

    public String typeId(Class<?> invokerClass) {
        // A call from the direct superclass also gets this class's TYPE_ID, so code in
        // AdpIdAdpList reports the concrete subtype. Any other invoker is resolved by the
        // superclass chain.
        return (invokerClass == AdpIdMasterAdpList.class ||
                invokerClass == AdpIdMasterAdpList.class.getSuperclass()) ?
                    TYPE_ID :
                        super.typeId(invokerClass);
    }

    /** attribute planId */

    private String _planId;

    /**
     * Sets value for attribute planId.
     * 
     * @param planId value for attribute
     */

    public void setPlanId(String planId) {
        this._planId = planId;
    }

    /**
     * Gets value for attribute planId.
     */

    public String getPlanId() {
        return this._planId;
    }

    /**
     * Hash code of the super class.
     */
    public int hashCode() {
        // planId is not part of the hash, so instances that differ only in planId share a hash
        // code.
        int hashCode = super.hashCode();
        return hashCode;
    }

    public AdpIdMasterAdpList copy() {
        // The copy is always made for the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference short-circuits to true without comparing attributes.
        boolean deepEquals = this == o;
        if (!deepEquals) {
            deepEquals = super.deepEquals(o, context);
            // The superclass must agree first. Any other class, including one that matches on the
            // superclass attributes, is unequal.
            if (deepEquals && o instanceof AdpIdMasterAdpList) {
                AdpIdMasterAdpList that = (AdpIdMasterAdpList) o;
                deepEquals = Engine.instance._planId.deepEquals(this._planId, that._planId, context);
            } else {
                deepEquals = false;
            }
        }
        return deepEquals;
    }

    /*
     * Validation.
     */

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are cached per context, so an object reachable by several paths is validated
        // once and shares one error result.
        if (context.wasVisited(this)) {
            // retrieve from context
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // validate and store in context so can be shared (incase visited
            // again
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Contributes to validation.
     */

    protected ClassTypeValidationError validateClass
        (ValidateContext context, NMVersion version) {
        // Superclass errors are merged with planId errors under this class's type ID. No
        // element-level or named errors are added here.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /*
     * Used internally only.
     */

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        // This starts as null, and AttributeEngine.add builds the list only when planId yields an
        // error.
        List<AttributeValidationError> attributeErrors = null;
        attributeErrors = AttributeEngine.add(attributeErrors,
                                              Engine.instance._planId.validate(_planId, context, version));
        return attributeErrors;
    }

    public AdpIdMasterAdpList deepCopy(CopyContext context) {
        AdpIdMasterAdpList copy = new AdpIdMasterAdpList();
        // A fresh instance gets the superclass attributes before planId, matching the declared
        // order.
        deepCopyAttributes(copy, context);
        return copy;
    }

    /*
     * Super classes support deep copy.
     * Used internally only.
     */

    protected void deepCopyAttributes(AdpIdMasterAdpList copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._planId = (String) Engine.instance._planId.deepCopy(this._planId, context);
    }

    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta classTypeDelta = null;
        // Memoized per (this, that) pair, so shared or cyclic graphs compare each pair once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(identityPair)) {
            classTypeDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // This is marked before computing, so a cycle returns the stored details instead of
            // recursing forever.
            context.setVisited(identityPair);

            // A null right side yields only a null delta (left present, right null), and no
            // attributes are compared.
            if (that == null) {
                classTypeDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                classTypeDelta.setNullDelta(nullDelta);
            } else if (!typeId().equals(that.typeId())) {
                classTypeDelta = new ClassTypeDelta();
                StringTypeDelta stringTypeDelta = new StringTypeDelta();
                stringTypeDelta.setLeft(typeId());
                stringTypeDelta.setRight(that.typeId());
                classTypeDelta.setTypeIdDelta(stringTypeDelta);
            } else {
                // The cast relies on equal type IDs meaning the same class. A null list means no
                // attribute differs, so the result stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AdpIdMasterAdpList) that, context);
                if (attributeDeltaList != null) {
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(typeId());
                    AttributeDelta[] attributeDelta = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDelta);
                    classTypeDelta.setAttributeDeltas(attributeDelta);
                }
            }
            // A null result (no difference) is not stored as details.
            if (classTypeDelta != null) {
                context.setVisitedDetails(identityPair, classTypeDelta);
            }
        }
        return classTypeDelta;
    }

    /*
     * Super classes support delta.
     * Used internally only.
     */

    protected List<AttributeDelta> deltaAttributes(AdpIdMasterAdpList that, DeltaContext context) {
        // Superclass attribute deltas come first. planId is appended after them.
        List<AttributeDelta> attributeDeltaList = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(AdpIdMasterAdpList.TYPE_ID);
        TypeDeltaAlgorithm localDeltaAlgorithm;
        // Without a policy for this type, planId is always compared with the default algorithm.
        if (classPolicy == null) {
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                                                     Engine.instance._planId.delta(this._planId,
                                                                                   that._planId,
                                                                                   context));
        } else {
            // With a policy, planId is compared only if the policy lists it, using the policy's
            // algorithm. Otherwise it is ignored.
            if (classPolicy.containsAttribute(Attributes.planId)) {
                localDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.planId);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                                                         Engine.instance._planId.delta(this._planId,
                                                                                       that._planId,
                                                                                       localDeltaAlgorithm,
                                                                                       context));
            }
        }
        return attributeDeltaList;
    }

    /**
     * Engine for AdpIdMasterAdpList.
     * 
     */

    public static class Engine
        extends AdpIdAdpList.Engine
    {

        /**
         * This is the single shared engine that every instance method uses for planId.
         */
        public static final Engine instance = new Engine(AdpIdMasterAdpList.class, false, false);

        public AttributeEngine<Attributes> _planId;

        /**
         * Construct for AdpIdMasterAdpList.
         * 
         * @param type to which to associate this type engine
         * @param isAbstract if class is to be considered abstract
         * @param isFinal if class is to be considered final
         */

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * The superclass engine is set up first. planId uses the PlanIdEngine typedef, with no
         * context-specific engines, presence rules or validation contexts.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> validationContexts = new HashSet<ValidationContext>();
            TypeEngine typeEngine = new TypedefTypeEngine(PlanIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualTypeEngineMap = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualAttributePresenceMap = new HashMap<ValidationContext, AttributePresence>();
            _planId = new AttributeEngine<Attributes>(Attributes.planId, false, typeEngine, contextualTypeEngineMap, contextualAttributePresenceMap, validationContexts);
        }

        public AdpIdMasterAdpList create() {
            // The new instance has all attributes unset.
            return new AdpIdMasterAdpList();
        }

    }

    public boolean isSupportedBy(NMVersion version) {
        // The type is supported by every NMVersion.
        return true;
    }
}
