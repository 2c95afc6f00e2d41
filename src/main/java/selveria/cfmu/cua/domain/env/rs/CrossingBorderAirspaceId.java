package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class holding a from and a to airspace header. Every operation goes through the
 * per-attribute engines in Engine.instance, so a new field needs entries in equals, validate,
 * copy, delta, Attributes and initialise.
 */
public class CrossingBorderAirspaceId implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * The {@link String} type identifier of the class {@link CrossingBorderAirspaceId}.
     */
    public static final String TYPE_ID = "_env_rs_CrossingBorderAirspaceId";

    /**
     * Both fields start as null. Null is not checked here; whether each attribute must be present
     * is decided by its engine during validation.
     */
    private EnvObjectHeader _fromAirspaceId;
    private EnvObjectHeader _toAirspaceId;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself is used as the delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker is ignored, and TYPE_ID is always returned.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
    * Set data for the attribute {@code fromAirspaceId}
    * 
    * @param fromAirspaceId_ The data for the attribute {@code fromAirspaceId}.
    */
    public void setFromAirspaceId(EnvObjectHeader fromAirspaceId_) {
        // Keeps the caller's reference. The header is neither copied nor checked for null.
        _fromAirspaceId = fromAirspaceId_;
    }

    /**
    * Gets data for the attribute {@code fromAirspaceId}
    * 
    * @return The data for the attribute {@code fromAirspaceId}.
    */
    public EnvObjectHeader getFromAirspaceId() {
        return _fromAirspaceId;
    }

    /**
    * Set data for the attribute {@code toAirspaceId}
    * 
    * @param toAirspaceId_ The data for the attribute {@code toAirspaceId}.
    */
    public void setToAirspaceId(EnvObjectHeader toAirspaceId_) {
        _toAirspaceId = toAirspaceId_;
    }

    /**
    * Gets data for the attribute {@code toAirspaceId}
    * 
    * @return The data for the attribute {@code toAirspaceId}.
    */
    public EnvObjectHeader getToAirspaceId() {
        return _toAirspaceId;
    }


    @Override
    public int hashCode() {
       // Constant hash for all instances. Equal objects therefore always hash alike, consistent
       // with the deep equals.
       int code = 0;
        
        return code;    
    }

    @Override
    public final boolean equals(Object o) {
        // Non-ComplexModelObject arguments are never equal. Others are compared deeply with a new
        // IEM equals context.
        if ( o instanceof ComplexModelObject ) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * Default version (24.0.0) for the validate overloads without an NMVersion argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion usedNMVersion) {
        return validate( new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), usedNMVersion);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeDelta delta(ModelObject anotherObject) {
        return delta(anotherObject, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
	public CrossingBorderAirspaceId copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject another, EqualsContext context) {
        // Identical references are equal at once.
        boolean equals = this == another;

        // Subclasses also pass this check. fromAirspaceId is compared before toAirspaceId, and a
        // mismatch in the first skips the second.
        if (!equals && (another instanceof CrossingBorderAirspaceId) ) {
            final CrossingBorderAirspaceId that = (CrossingBorderAirspaceId)another;

            // check for equality
            equals = Engine.instance._fromAirspaceId.deepEquals(_fromAirspaceId, that._fromAirspaceId, context)
                && Engine.instance._toAirspaceId.deepEquals(_toAirspaceId, that._toAirspaceId, context)
                ;
        } // equals
 
        return equals;
    }

    @Override // ClassType
    public ClassTypeValidationError validate(ValidateContext context, NMVersion usedNMVersion) {
        ClassTypeValidationError error = null;

        // An object already visited in this context gets its recorded result back instead of being
        // validated twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marking happens before validateClass, so any re-entry during validation takes the
            // branch above. The result is recorded only afterwards.
            context.setVisited(this);
            error = validateClass(context, usedNMVersion);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates the class, meaning, any of its own attributes.
     *
     * @param context the Validation context
     * @param usedNMVersion the version of NM
     *
     * @return the {@link ClassTypeValidationError}, {@code null} if this
     *      object can be considered valid.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion usedNMVersion) {
        ClassTypeValidationError error = null;

        // isSupportedBy is always true, so this branch never fires here. If it did, attribute
        // validation would still run.
        if (! isSupportedBy(usedNMVersion)) {
            // is not supported by given version
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(usedNMVersion.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, usedNMVersion);

        // There are no element-level errors and no extra error map for this class.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Validates the attributes of this class.
     *
     * @param context the Validation context
     * @param usedNMVersion the version of NM
     *
     * @return the {@link List} of {@link AttributeValidationError}, {@code null} if
     * the attributes can be considered valid.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion usedNMVersion) {
        List<AttributeValidationError> errors = null;

        // Results for from and to are folded into one list in that order. Per the method's
        // contract, the list stays null while both are valid.
        errors = AttributeEngine.add(errors, Engine.instance._fromAirspaceId.validate(_fromAirspaceId, context, usedNMVersion));
        errors = AttributeEngine.add(errors, Engine.instance._toAirspaceId.validate(_toAirspaceId, context, usedNMVersion));
        
        return errors;
    }
    
    @Override
    public CrossingBorderAirspaceId deepCopy(CopyContext context) {
        // An empty instance is filled through the attribute engines, sharing the caller's copy
        // context.
        final CrossingBorderAirspaceId copy = new CrossingBorderAirspaceId();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Performs a deep-copy of the attributes of this class.
     *
     * @param copy the copy
     * @param context the {@link CopyContext}
     */
    protected void deepCopyAttributes(CrossingBorderAirspaceId copy, CopyContext context) {
        copy._fromAirspaceId = (EnvObjectHeader) Engine.instance._fromAirspaceId.deepCopy(_fromAirspaceId, context);
        copy._toAirspaceId = (EnvObjectHeader) Engine.instance._toAirspaceId.deepCopy(_toAirspaceId, context);
        
    }

    /**
     * Computes a delta with another instance of the class {@link CrossingBorderAirspaceId}.
     * This behaves as follows. <ul>
     * <li>If {@code anotherObject} is {@code null} then the delta is a {@link ClassTypeDelta}
     * with a {@link BooleanTypeDelta} {@code nullDelta} going from {@code false} to {@code true}.</li>
     * <li>If the types are different, then the delta only contains an
     * attribute {@link ClassTypeDelta#typeIdDelta} whose left part is this class's type id
     * and whose right part is the type id of {@code anotherObject}.</li>
     * <li>If however, the type ids are identical, then the delta is computed for all {@linkplain Attributes attributes}
     * of the class, and the generic delta {@code type} {@link ClassTypeDelta} delta is
     * filled with the corresponding list of computed attribute deltas.</li>
     * </ul>
     *
     * @param anotherObject the other instance to which to compare with
     * @param context the {@link DeltaContext}
     * @return the {@link ClassTypeDelta} computed
     */
    @Override
    public ClassTypeDelta delta(final ModelObject anotherObject, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of objects is the visit key, so one object compared with two partners is
        // tracked twice.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, anotherObject);

        if (context.wasVisited(identityPair)) {
            delta  = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // With no other object, the delta records nullDelta from false (this exists) to true
            // (the other is null).
            if (anotherObject == null) {
                // nothing to compute
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);

                delta.setNullDelta(nullDelta);
            }
            else if (! typeId().equals(anotherObject.typeId()) ) {
                // different types. Note that the attribute selection does not matter
                delta = new ClassTypeDelta();
                // Different type ids give a delta holding only left = this type id and right = the
                // other's.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(anotherObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // same types. Compute list of deltas
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CrossingBorderAirspaceId)anotherObject, context);

                // No attribute difference leaves the list null, and the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Null results are not stored, so an unchanged pair is visited but has no stored
            // details.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    /**
     * This method compares the attributes of the two instances and computes
     * the non-empty deltas.
     *
     * This behaves as follows.<ul>
     * <li>If the context holds a {@link ClassDeltaPolicy} for this class, only the attributes
     * it contains are compared, using its delta algorithm; otherwise all attributes are compared.</li>
     * <li>For each attribute, the {@link AttributeDelta} is computed. Note that if the attribute holds
     * a complex type, then the deep {@link ModelObject#delta} is invoked.</li>
     * <li>Only non-{@code empty} deltas are gathered in a {@link List}.</li>
     * </ul>
     *
     * @param another the other object
     * @param context the delta context
     * @return the non-empty list of deltas computed, {@code null} if there are none
     *
     */
    protected List<AttributeDelta> deltaAttributes(final CrossingBorderAirspaceId another, final DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // The policy key is TYPE_ID. With a policy present, only the attributes it contains are
        // compared, each with the algorithm it assigns.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // all deltas of all
            deltas = AttributeEngine.add(deltas, Engine.instance._fromAirspaceId.delta(_fromAirspaceId, another._fromAirspaceId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._toAirspaceId.delta(_toAirspaceId, another._toAirspaceId, context));
            
        }
        else {
            // Each listed attribute uses the policy's algorithm instead of the engine default.
            if (classPolicy.containsAttribute(Attributes.fromAirspaceId)) {
                // A Class Attribute
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromAirspaceId);
                deltas = AttributeEngine.add(deltas, Engine.instance._fromAirspaceId.delta(_fromAirspaceId, another._fromAirspaceId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.toAirspaceId)) {
                // A Class Attribute
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toAirspaceId);
                deltas = AttributeEngine.add(deltas, Engine.instance._toAirspaceId.delta(_toAirspaceId, another._toAirspaceId, algorithm, context));
            }
            
        }

        return deltas;
    }
    
    /**
     * The enumeration type for the attributes of {@link CrossingBorderAirspaceId}
     */
    public enum Attributes implements Versioned {
        /**
        * This attribute is mandatory. See {@link AttributePresence#MANDATORY}
        */
        fromAirspaceId,
        /**
        * This attribute is mandatory. See {@link AttributePresence#MANDATORY}
        */
        toAirspaceId
        ;
    
        public boolean isSupportedBy(NMVersion version) {
            // Both attributes are valid in every NMVersion.
            return true;
        } // isSupportedBy(version)        
    } // Attributes

    public boolean isSupportedBy(NMVersion version) {
        // No version restricts this class; any NMVersion, null included, returns true.
        return true;
    }
    
    /**
     * The Engine for the class  {@link CrossingBorderAirspaceId}.
     */
    public static class Engine extends ClassEngine {

        /** The default instance of this class engine */
        public static final Engine instance = new Engine(CrossingBorderAirspaceId.class, false, false);

        /**
         * The access to the engine for the attribute {@link Attributes#fromAirspaceId}.<br>
         * The attribute  {@link Attributes#fromAirspaceId}is mandatory (see {@link AttributePresence#MANDATORY}).
         */
        public AttributeEngine<Attributes> _fromAirspaceId;
        
        /**
         * The access to the engine for the attribute {@link Attributes#toAirspaceId}.<br>
         * The attribute  {@link Attributes#toAirspaceId}is mandatory (see {@link AttributePresence#MANDATORY}).
         */
        public AttributeEngine<Attributes> _toAirspaceId;
        

        /**
         * Constructor of the {@link CrossingBorderAirspaceId} class engine.
         *
         * @param type the class type of the class represented by this object
         * @param isAbstract is the represented class abstract ?
         * @param isFinal is the represented class final ?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // Raw cast so the class literal matches the ClassEngine constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The parent initialisation must run before the attribute engines are created.
            super.initialise();

            // Attribute Engine: fromAirspaceId
		HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>(); // no affecting contexts
            // The fromAirspaceId engine delegates to the EnvObjectHeader class engine.
            // toAirspaceId gets its own delegating instance below.
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
           
            // affectingContexts is a single empty set passed to both attribute engines. The maps
            // are not shared.
            _fromAirspaceId = new AttributeEngine<Attributes>(Attributes.fromAirspaceId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Attribute Engine: toAirspaceId
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            // Fresh maps, so the two attribute engines hold separate contextual tables.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            	
            _toAirspaceId = new AttributeEngine<Attributes>(Attributes.toAirspaceId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
            
        }
        
        @Override
        public CrossingBorderAirspaceId create() {
            // New instance with both airspace headers null.
            return new CrossingBorderAirspaceId();
        }
    }
    
}
