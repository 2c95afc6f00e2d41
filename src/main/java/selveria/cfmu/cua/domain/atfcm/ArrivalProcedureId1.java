/*
 * Holds an aerodrome id and an arrival procedure id, and implements structural equality,
 * per-attribute validation, deep copy and attribute deltas over them. Each operation passes the
 * two String fields through attribute engines held by the Engine singleton, which wrap the
 * AerodromeIcaoId and ProcedureDataType typedef engines. The Attributes enum names the fields for
 * delta policies. The entry points without a context create a fresh IEM context and delegate to
 * the context-taking forms, which record visited objects or (this, other) pairs so shared and
 * cyclic references are handled once. Every operation handles aerodromeId before
 * arrivalProcedureId.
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

/**
 * Model class pairing an aerodrome id with a arrival procedure id. Both are plain String
 * references, and null means unset.
 */
public class ArrivalProcedureId1 implements ModelClass
{

    private static final long serialVersionUID = 1L;

    
    /**
     * ArrivalProcedureId2 reports a different id, so the two classes always produce a type-id
     * delta against each other even though they hold the same fields.
     */
    public static final String TYPE_ID = "_atfcm_ArrivalProcedureId1";
     
    public String typeId() { return TYPE_ID; }
    
    /**
     * The delta identity is the object itself, not the pair of ids.
     */
    public Object deltaId() 
    {
        return this;
    }
    
    /**
     * invokerClass is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); };
    
    /**
   	* set the aerodromeId attribute.
   	*
   	* @param aerodromeId 
   	* the aerodromeId to set
   	*/
    public void setAerodromeId(String aerodromeId) 
    {
    	// The value is stored as given. Any checking happens later, when validate passes it to
    	// Engine.instance._aerodromeId.
    	_aerodromeId = aerodromeId;
    }
    
    /**
   	* get the aerodromeId attribute.
   	*
   	* @return the aerodromeId
   	*/
    public String getAerodromeId() 
    {
    	return _aerodromeId;
    }
    /**
     * deepEquals, validate, deepCopy and delta all read this field through
     * Engine.instance._aerodromeId.
     */
    private String _aerodromeId;
    
    /**
   	* set the arrivalProcedureId attribute.
   	*
   	* @param arrivalProcedureId 
   	* the arrivalProcedureId to set
   	*/
    public void setArrivalProcedureId(String arrivalProcedureId) 
    {
    	// The value is stored as given. Any checking happens later, when validate passes it to
    	// Engine.instance._arrivalProcedureId.
    	_arrivalProcedureId = arrivalProcedureId;
    }
    
    /**
   	* get the arrivalProcedureId attribute.
   	*
   	* @return the arrivalProcedureId
   	*/
    public String getArrivalProcedureId() 
    {
    	return _arrivalProcedureId;
    }
    /**
     * deepEquals, validate, deepCopy and delta all read this field through
     * Engine.instance._arrivalProcedureId.
     */
    private String _arrivalProcedureId;

    /**
     * Each constant is the key of one AttributeEngine. deltaAttributes also uses it to ask a
     * ClassDeltaPolicy whether that attribute is included and which algorithm to apply.
     */
    public static enum Attributes implements Versioned
    {
        aerodromeId,
        arrivalProcedureId;

        /**
         * Every attribute is supported in every NM version.
         */
        public boolean  isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * Returns true for any version, so validateClass never records an unsupported-version error.
     */
    public boolean  isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    /**
     * Always 0, which keeps it consistent with equals, but all instances share a single hash
     * bucket.
     */
    public int hashCode()
    {
        int hash = 0;
        return hash;
    }

    /**
     * Equality is structural through deepEquals in an IEM context. A null or
     * non-ComplexModelObject argument is unequal.
     */
    public final boolean equals(Object o)
    {
        return o instanceof ComplexModelObject ? deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /**
     * Version 24.0.0 is the default when a caller gives no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The role-only form validates against CURRENT_VERSION.
     */
    public final ClassTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }

    public final ClassTypeValidationError validate(String role, NMVersion checkedVersion)
    {
        // Each call creates a new IEM context with ValidationContext.DEFAULT and the role, so
        // visited state starts empty.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        checkedVersion);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        // The caller's context is kept, so visited records are shared with the surrounding
        // validation.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh IEM delta context means no pairs visited in earlier calls are reused.
     */
    public final ClassTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }

    /**
     * A fresh IEM copy context is made for each call.
     */
    public ArrivalProcedureId1 copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }
    
    public boolean deepEquals(ComplexModelObject other, EqualsContext context)
    {
        // The same instance is equal without any attribute comparison.
        boolean equal = this==other;
        // Subclasses pass the instanceof test. The procedure id is compared only when the
        // aerodrome ids match.
        if (!equal && other instanceof ArrivalProcedureId1) {
            ArrivalProcedureId1 that = (ArrivalProcedureId1) other;
            // The caller's context is passed to both attribute engines, so nested comparisons
            // share its state.
            equal = Engine.instance._aerodromeId.deepEquals(_aerodromeId, that._aerodromeId, context) &&
             	Engine.instance._arrivalProcedureId.deepEquals(_arrivalProcedureId, that._arrivalProcedureId, context);

        }
        return equal;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError verror = null;
        // The result is cached per context. The object is marked visited before validation, so
        // cyclic references do not recurse.
        if (context.wasVisited(this)) {
            verror = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            verror = validateClass(context, version);
            // The result is stored even when null, so a repeat visit returns it without validating
            // again.
            context.setVisitedDetails(this, verror);
        }
        return verror;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
    	ClassTypeValidationError verror = null;
    	
    	// version validation
        if (!isSupportedBy(version)) { 
        	verror = new ClassTypeValidationError();
        	verror.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributesValidationError = validateAttributes(context, version);
        
        // No extension validation exists here, so these are always passed as null.
        String[] emElementErrors = null; // extension validation
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> emSuperClassesErrors = null; // extension validation
        
        // ClassTypeEngine.add combines the class error and the attribute errors under this type
        // id. Element and keyed errors are passed as null.
        return ClassTypeEngine.add(typeId(),
					        		verror,
									attributesValidationError,
									emElementErrors,
									emSuperClassesErrors);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Stays null unless AttributeEngine.add returns a list.
        List<AttributeValidationError> aerrs = null;
                
        // The returned list replaces aerrs each time, so the second call builds on whatever the
        // first call returned. Both attributes are always validated.
        aerrs = AttributeEngine.add(aerrs,
                Engine.instance._aerodromeId.validate(_aerodromeId, context, version));
        aerrs = AttributeEngine.add(aerrs,
                Engine.instance._arrivalProcedureId.validate(_arrivalProcedureId, context, version));

        
        return aerrs;
    }

    public ArrivalProcedureId1 deepCopy(CopyContext context)
    {
        // A plain ArrivalProcedureId1 is created first and then filled. The caller's context is
        // handed to each attribute engine.
        ArrivalProcedureId1 that = new ArrivalProcedureId1();
        deepCopyAttributes(that, context);
        return that;
    }
    
    protected void deepCopyAttributes(ArrivalProcedureId1 that, CopyContext context)
    {
        // Strings are copied through each attribute's engine rather than by plain assignment.
        that._aerodromeId = (String) Engine.instance._aerodromeId.deepCopy(_aerodromeId, context);
        that._arrivalProcedureId = (String) Engine.instance._arrivalProcedureId.deepCopy(_arrivalProcedureId, context);

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visit state is tracked per (this, o) pair, so repeated or cyclic comparisons reuse the
        // stored delta.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(pair)) {
            // The value returned is whatever an earlier visit stored for this pair. Nothing is
            // stored for a pair that produced no delta.
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // The other side is null: left FALSE and right TRUE record that only this side exists.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {                  
                // Example: comparing with an ArrivalProcedureId2 records left
                // "_atfcm_ArrivalProcedureId1" and right "_atfcm_ArrivalProcedureId2", and no
                // attribute deltas are built.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {                
                // The cast relies on ArrivalProcedureId1 being the only class that reports
                // TYPE_ID.
                List<AttributeDelta> adeltas = deltaAttributes((ArrivalProcedureId1) o, context);
                // A null list means no difference, and null is returned. A non-null delta carries
                // the type id and the attribute deltas in order.
                if (adeltas != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());                  
                    // The array keeps the list's order, which follows the order the attributes
                    // were compared: aerodromeId first.
                    AttributeDelta[] array = new AttributeDelta[adeltas.size()];
                    adeltas.toArray(array);
                    delta.setAttributeDeltas(array);
                }
            }
            // Equal pairs store no details and are remembered only as visited.
            if (delta != null) {
                context.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ArrivalProcedureId1 that, DeltaContext context)
    {
        List<AttributeDelta> adeltas = null; 
        // With no policy, both ids are compared with the default algorithm. With a policy, only
        // the attributes it contains are compared, each with the algorithm it supplies.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            adeltas = AttributeEngine.add(adeltas,
                    Engine.instance._aerodromeId.delta(_aerodromeId, that._aerodromeId, context));
            adeltas = AttributeEngine.add(adeltas,
                    Engine.instance._arrivalProcedureId.delta(_arrivalProcedureId, that._arrivalProcedureId, context));

        } else {
            if (classPolicy.containsAttribute(Attributes.aerodromeId)) {
                // The policy's algorithm replaces the engine default through the four-argument
                // delta form.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeId);
                adeltas = AttributeEngine.add(adeltas,
                        Engine.instance._aerodromeId.delta(_aerodromeId, that._aerodromeId,algorithm, context));
            }
            // This is checked separately from the aerodrome check. If the policy lists neither
            // attribute, adeltas stays null and delta reports no difference.
            if (classPolicy.containsAttribute(Attributes.arrivalProcedureId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrivalProcedureId);
                adeltas = AttributeEngine.add(adeltas,
                        Engine.instance._arrivalProcedureId.delta(_arrivalProcedureId, that._arrivalProcedureId,algorithm, context));
            }
        }
        return adeltas;
    }
    
    public static class Engine extends ClassEngine
    {
        /**
         * Eager singleton. Attribute engines are reached through this instance.
         */
        public static final Engine instance = new Engine(ArrivalProcedureId1.class, false, false);

        /**
         * No initializer is given: both fields are null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _aerodromeId;
        public AttributeEngine<Attributes> _arrivalProcedureId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw Class cast lets the wildcard class argument reach ClassEngine's constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The superclass set-up runs before this class's attribute engines are built.
            super.initialise();

            // One affectingContexts set is shared by both attributes. The per-attribute maps below
            // are passed in empty.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet();            
            
            // aerodromeId
            {
                // aerodromeId uses the AerodromeIcaoId typedef engine.
                TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
                // These maps are left empty, so no validation context replaces defaultEngine or
                // sets its own presence for this attribute.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> engines = new HashMap();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality = new HashMap();
                
                // The Attributes constant given here is the same key that deltaAttributes uses in
                // its policy lookups.
                _aerodromeId = new AttributeEngine<Attributes>(Attributes.aerodromeId,
                                                                false,                                                                 
                                                                defaultEngine,
                                                                engines,
                                                                optionality,
                                                                affectingContexts);
                
            }
            
            // arrivalProcedureId
            {
                // arrivalProcedureId uses the ProcedureDataType typedef engine.
                TypeEngine defaultEngine = new TypedefTypeEngine(ProcedureDataTypeEngine.instance);
                // This attribute gets fresh maps of its own but shares the same affectingContexts
                // set.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> engines = new HashMap();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality = new HashMap();
                
                _arrivalProcedureId = new AttributeEngine<Attributes>(Attributes.arrivalProcedureId,
                                                                false,                                                                 
                                                                defaultEngine,
                                                                engines,
                                                                optionality,
                                                                affectingContexts);
                
            }

        }

        /**
         * Returns an instance with both ids null.
         */
        public ArrivalProcedureId1 create()
        {
            return new ArrivalProcedureId1();
        }
    }

}
