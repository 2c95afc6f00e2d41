/*
 * Holds one user's air navigation unit id and role as a model object that the shared model engine
 * can compare, copy, validate and diff. Each of these operations is handed to the per-attribute
 * engines kept on the static Engine.instance, so that singleton must be initialised before any of
 * them runs. Validation and delta share one pattern: mark this object, or this pair of objects, as
 * visited in the passed context, compute the result and cache it there, so that reaching the same
 * object again reuses the earlier work. Overloads without a context build a fresh IEM context on
 * each call.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public  class MCDMUser implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * TYPE_ID is what typeId() returns, the key used to look up a delta policy, and the value
     * compared against the other object's type id in delta.
     */
    public static final String TYPE_ID = "_atfcm_MCDMUser";
    
    /**
     * The constants name the attributes to the attribute engines and to ClassDeltaPolicy lookups,
     * in the same order as the fields.
     */
    public enum Attributes implements Versioned  {
		anuId,		role;

		
        
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute reports support for every version.
            boolean supported = true;
            
            return supported;
        }
    }
    
    
   
    private String _anuId;
        
    private MCDMRole _role;
        
    /**
	 * Get the type id of the object.
	 * 
	 * @return the class type id.
	 */
        public String typeId() {
        return TYPE_ID;
    
        }	
/**
     * {@inheritDoc}
     */
	 public Object deltaId() {
        // Delta identity is the object itself, not any of its field values.
        return this;
    }
    
    /**
	 * Get the type id of the object.
	 * 
	 * @param invokerClass Optional class to use rather than that of invoking object.
	 * 
	 * @return the class type id.
	 */
        public String typeId(final Class<?> invokerClass) {
        // invokerClass is ignored, so the result is TYPE_ID whatever class is passed.
        return typeId();
        }
        
    
    /**
     * 
     * @param value the anuId
     */
    public void setAnuId(final String value) {
        this._anuId = value;
    }

    /**
     * 
     * @return the anuId
     */
    public String getAnuId() {        
        return this._anuId;
    }
    
    /**
     * 
     * @param value the role
     */
    public void setRole(final MCDMRole value) {
        this._role = value;
    }

    /**
     * 
     * @return the role
     */
    public MCDMRole getRole() {        
        return this._role;
    }
    
    /**
     * Only ComplexModelObject arguments go on to deepEquals, each time with a new IEM
     * EqualsContext; any other argument, including null, gives false.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {            
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    
    /**
     * This is the version used by the validate overloads that are not given one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    @Override
    public final ClassTypeValidationError validate(final String role) {        
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Each call builds a new context from the DEFAULT validation context and the caller's
        // role, so its visited records start empty.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
      

    @Override
    public MCDMUser copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }    
    
    
    /**
     * {@inheritDoc}
     */
    
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // Comparing an object with itself returns true without consulting the attribute engines.
        boolean equals = (this == o);
        if (!equals && o instanceof MCDMUser) {
            final MCDMUser that = (MCDMUser) o;
                        
            
            // Because of the short-circuit &&, role is compared only when the anuId engine reports
            // equality.
            equals = 
                Engine.instance._anuId.deepEquals(_anuId, that._anuId,  context)                &&
                Engine.instance._role.deepEquals(_role, that._role,  context)               
            ;
            
        }
        return equals;
    }

    /**
     * Get the hashCode of the object.
     * 
     * @return the class hash code.
     */
    @Override
    public int hashCode() {
        // The hash is always 0, so any two objects that deepEquals calls equal share a hash code.
        int code = 0;
        
        return code;
    }
    
    /**
     * {@inheritDoc}
     */
    
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {        
        ClassTypeValidationError error = null;
        // A second visit within the same context returns the stored details and does not validate
        // again. Marking the object visited before validateClass runs ends recursion through
        // shared or cyclic references.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = validateClass(context, version);
            
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     *  Validation of class level restrictions.
     *  
     * @param context The validation context.
     * @param version The version to validate against.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {        
        ClassTypeValidationError error = null;
        // The class-level isSupportedBy returns true for every version, so error stays null here
        // and the result depends on the attribute errors.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class collects no element-level or named validation errors, so both are passed as
        // null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     *  Validation of the attributes of the class.
     *
     * @param context The validation context.
     * @param version The version to validate against.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version){
        List<AttributeValidationError> errors = null;
        // errors starts null, and each attribute engine's result is folded in through
        // AttributeEngine.add, anuId first and then role.
        errors = AttributeEngine.add(errors,Engine.instance._anuId.validate(_anuId, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._role.validate(_role, context, version));
        return errors;       
    }
    
    
    /**
     * {@inheritDoc}
     */
    
    
    @Override
    public MCDMUser deepCopy(final CopyContext context) {
        // A new instance is filled field by field, so how deep the copy goes is set by each
        // attribute engine.
        final MCDMUser copy = new MCDMUser();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     *  Copy of the attributes of the class.
     *
     * @param context The copy context.
     */
    
    protected void deepCopyAttributes(final MCDMUser copy, final CopyContext context) {
        // The engine's deepCopy returns Object, and the casts restore each field's type.
        copy._anuId = (String) Engine.instance._anuId.deepCopy(_anuId, context);
        copy._role = (MCDMRole) Engine.instance._role.deepCopy(_role, context);
    }

    /**
     * {@inheritDoc}
     */
    
    
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair holds both objects, so comparing the same two objects again in one DeltaContext
        // reuses the first result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marking the pair visited before the comparison runs ends recursion when the same
            // pair is reached again.
            context.setVisited(identityPair);
            if (o == null) {
                // When the other object is null, the delta records only that fact: left FALSE for
                // this object and right TRUE for the null argument.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta=new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // When the types differ, only the two type ids are recorded and no attribute is
                // compared. For example, diffing against an MCDMUserAndApprovalState gives left
                // "_atfcm_MCDMUser" and right "_atfcm_MCDMUserAndApprovalState".
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta =new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on a matching type id meaning the object is an MCDMUser.
                    final List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMUser) o, context);
                    // A null list means no attribute differs, so delta stays null and null is
                    // returned for equivalent objects.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        final AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are stored, so an equivalent pair leaves no details in the
            // context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }    
        }
        return delta;
    }
    
    /**
     * Calculate the deltas over attributes.
     * 
     * @param that The other object to delta with.
     * @param context The delta context
     * @return The list of attribute deltas, <code>null</code> if they are equivalent.
     */
    
    
    protected List<AttributeDelta> deltaAttributes(final MCDMUser that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under this class's TYPE_ID decides which attributes are diffed and
        // how.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy, both attributes are diffed with their engines' default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,Engine.instance._anuId.delta(_anuId, that._anuId,  context));
            deltas = AttributeEngine.add(deltas,Engine.instance._role.delta(_role, that._role,  context));
        } else {
            // With a policy, only the attributes it contains are diffed, each with the algorithm
            // it gives. For example, a policy that lists only role never reports a changed anuId.
            if (classPolicy.containsAttribute(Attributes.anuId)){
                final TypeDeltaAlgorithm  algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuId);
                deltas = AttributeEngine.add(deltas,Engine.instance._anuId.delta(_anuId, that._anuId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.role)){
                final TypeDeltaAlgorithm  algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.role);
                deltas = AttributeEngine.add(deltas,Engine.instance._role.delta(_role, that._role, algorithm, context));
            }
        }
        return deltas;
    }
    
        /**
         * This class-level check returns true for every version.
         */
        public boolean isSupportedBy(final NMVersion version) {
            boolean supported = true;            
            return supported;
        }

    /**
     * Singleton holding one AttributeEngine per field, which every equality, copy, validation and
     * delta method above uses.
     */
    public static class Engine extends ClassEngine {
    
        
        
        /**
         * Created when the class initialises, with false passed for both isAbstract and isFinal.
         */
        public static final Engine instance = new Engine(MCDMUser.class, false, false);
        
        
        
        /**
         * Both attribute engines stay null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _anuId;
        
        public AttributeEngine<Attributes> _role;
        
        
        
        
        public MCDMUser create() {
            return new MCDMUser();
        }
        
        
        
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise() {
            // The base engine is initialised first, before the attribute engines are built.
            super.initialise();
            
            // One set is shared by both attribute engines and is left empty.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
                      
            
            
			// anuId is typed through a typedef over AirNavigationUnitIdEngine.instance, and its
			// contextual engine and optionality maps are left empty.
			final TypeEngine defaultEngine =new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            // The boolean passed here is false for anuId and true for role.
            _anuId = new AttributeEngine<Attributes>(Attributes.anuId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
			// role uses an enum engine over MCDMRole's engine, also with empty contextual maps.
			final TypeEngine defaultEngine1 =new EnumTypeEngine(MCDMRole.Engine.instance);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<>();
            _role = new AttributeEngine<Attributes>(Attributes.role, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            
        }
    }
}
