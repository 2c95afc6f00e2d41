/*
 * A query model object that carries a day of traffic, an airspace id, a baseline id and an array
 * of tactical configuration validities, and supports deep equality, validation, deep copying and
 * delta computation on them. Each operation first hands the inherited attributes to the Query
 * superclass, then handles the four local attributes in one fixed order. It does this through the
 * per-attribute AttributeEngine fields of the shared Engine.instance singleton. Validation and
 * delta record visited objects or pairs in their context, so repeat visits reuse the stored
 * result. Engine.initialise fills those attribute engines, and every instance operation
 * dereferences them.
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public  class DbqModAtcConfiguration extends selveria.cfmu.cua.domain.atfcm.Query {
   

    private static final long serialVersionUID = 1L;

    /**
     * Besides naming the type, this value is the key used to look up a ClassDeltaPolicy in
     * deltaAttributes, and it is compared against the other object's type id in delta.
     */
    public static final String TYPE_ID = "_atfcm_DbqModAtcConfiguration";

    public String typeId() {
        return TYPE_ID;
    }

/**
 * Default constructor
 */
public DbqModAtcConfiguration() {
 super();
    }

    /**
     * The delta id is the object itself rather than a key derived from its attributes.
     */
    public Object deltaId() {
 return this;
    }

    public String typeId(Class<?> invoker) {
        // Answers TYPE_ID when asked by this class or by its direct superclass; any other invoker
        // is passed to Query's typeId(invoker). Example: an invoker of Query.class gets
        // "_atfcm_DbqModAtcConfiguration" rather than Query's own id.
        return (invoker == DbqModAtcConfiguration.class || invoker == DbqModAtcConfiguration.class.getSuperclass()) ? TYPE_ID : super.typeId(invoker);
    }

    /**
     * The setters do no checks, so any of these four fields may hold null; the attribute engines
     * receive them as they are.
     */
    private selveria.cfmu.cua.domain.Date _dayOfTraffic;
    private java.lang.String _airspaceId;
    private selveria.cfmu.cua.domain.atfcm.BaselineId _baselineId;
    private selveria.cfmu.cua.domain.atfcm.ConfigurationValidity[] _tacticalConfigurationValidities;

    /**
     * Set dayOfTraffic.
     * 
     */
    public void setDayOfTraffic( selveria.cfmu.cua.domain.Date dayOfTraffic) {
        _dayOfTraffic = dayOfTraffic;
    }
    
    /**
     * Get dayOfTraffic.
     * 
     */
    public selveria.cfmu.cua.domain.Date getDayOfTraffic() {
        return _dayOfTraffic;
    }
    
    /**
     * Set airspaceId.
     * 
     */
    public void setAirspaceId( java.lang.String airspaceId) {
        _airspaceId = airspaceId;
    }
    
    /**
     * Get airspaceId.
     * 
     */
    public java.lang.String getAirspaceId() {
        return _airspaceId;
    }
    
    /**
     * Set baselineId.
     * 
     */
    public void setBaselineId( BaselineId baselineId) {
        _baselineId = baselineId;
    }
    
    /**
     * Get baselineId.
     * 
     */
    public BaselineId getBaselineId() {
        return _baselineId;
    }
    
    /**
     * Set tacticalConfigurationValidities.
     * 
     */
    public void setTacticalConfigurationValidities( selveria.cfmu.cua.domain.atfcm.ConfigurationValidity[] tacticalConfigurationValidities) {
        // The array is stored by reference, so later writes to its elements by the caller show
        // through this object and through the getter.
        _tacticalConfigurationValidities = tacticalConfigurationValidities;
    }
    
    /**
     * Get tacticalConfigurationValidities.
     * 
     */
    public selveria.cfmu.cua.domain.atfcm.ConfigurationValidity[] getTacticalConfigurationValidities() {
        return _tacticalConfigurationValidities;
    }
    
    /**
     * Returns a hash code for this object.
     */
    public int hashCode() {
       // Only the superclass hash is used. The four local attributes do not contribute, so objects
       // that differ only in them get the same hash code.
       int hash = super.hashCode();
        
        
        return hash;
    }

    /**
     * Invokes deepCopy on the DbqModAtcConfiguration using a CopyContext with IEM compatibility.
     * @see #deepCopy(CopyContext)
     */
    public DbqModAtcConfiguration copy() {
        // Each call builds a fresh IEM CopyContext, so nothing visited during one copy carries
        // over to the next.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determine if the attributes of this object are equal to those of
     * the passed object.  Typically used for testing.
     * 
     * @return true if all attributes of this object are equal to the corresponding attributes from 
     * <code>o</code> or if this object is identical to <code>o</code>, false otherwise.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Trace: for the same reference this returns true at once. If super.deepEquals fails or o
        // is not a DbqModAtcConfiguration, equivalent is still false and that is returned. The
        // superclass check runs before the instanceof test.
        boolean equivalent=(this == o);
        if (equivalent || !(super.deepEquals(o, context) && (o instanceof DbqModAtcConfiguration))) {
            return equivalent;
        }
        DbqModAtcConfiguration other=(DbqModAtcConfiguration)o;
        // Each later comparison is joined with &&, so after the first attribute that differs, the
        // remaining engines are not called.
        equivalent=Engine.instance._dayOfTraffic.deepEquals(_dayOfTraffic, other._dayOfTraffic, context);
        equivalent=(equivalent && Engine.instance._airspaceId.deepEquals(_airspaceId, other._airspaceId, context));
        equivalent=(equivalent && Engine.instance._baselineId.deepEquals(_baselineId, other._baselineId, context));
        equivalent=(equivalent && Engine.instance._tacticalConfigurationValidities.deepEquals(_tacticalConfigurationValidities, other._tacticalConfigurationValidities, context));
        return equivalent;
    }

    /**
     * Validates the object
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        ClassTypeValidationError result=null;
        // Results are memoised per object in the context. setVisited is called before
        // validateClass, so a reference cycle that reaches this object again during its own
        // validation takes the visited branch instead of recursing.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, nmVersion);
            context.setVisitedDetails(this,result);
        }
        return result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
        ClassTypeValidationError result=null;

        // Superclass errors are gathered first, then the local attribute errors, and
        // ClassTypeEngine.add combines both under this class's type id.
        ClassTypeValidationError superClassValidation=super.validateClass(context, nmVersion);
        List<AttributeValidationError> attributeValidationErrorList=validateAttributes(context, nmVersion);
        // This class passes no enumeration or custom validation errors, so both stay null.
        String[] emEnumerationErrors=null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> customValidationErrors=null;

        result=ClassTypeEngine.add(typeId(), superClassValidation, attributeValidationErrorList,
                                   emEnumerationErrors, customValidationErrors);
        return result;
   }

    /**
     * Validates all the attributes of the object
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {
        // The list starts as null and is handed to AttributeEngine.add together with each
        // attribute's result, in field order.
        List<AttributeValidationError> result=null;
        result=AttributeEngine.add(result,Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, nmVersion));
        result=AttributeEngine.add(result,Engine.instance._airspaceId.validate(_airspaceId, context, nmVersion));
        result=AttributeEngine.add(result,Engine.instance._baselineId.validate(_baselineId, context, nmVersion));
        result=AttributeEngine.add(result,Engine.instance._tacticalConfigurationValidities.validate(_tacticalConfigurationValidities, context, nmVersion));
    return result;
    }

    /**
     * Creates and returns a copy of the object
     */
    public DbqModAtcConfiguration deepCopy(CopyContext context) {
        // The new object comes from the default constructor and gets its contents only from
        // deepCopyAttributes.
        DbqModAtcConfiguration newObject=new DbqModAtcConfiguration();
        /*
         * Copying of attributes
         */
        deepCopyAttributes(newObject, context);
        return newObject;
    }

    /**
     * @see #deepCopy(CopyContext)
     */
    protected void deepCopyAttributes(DbqModAtcConfiguration newObject, CopyContext context) {
        // The superclass attributes are copied first; each local attribute is then copied by its
        // engine with the same context and cast back to the field's type.
        super.deepCopyAttributes(newObject, context);
        newObject._dayOfTraffic=(selveria.cfmu.cua.domain.Date)Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, context);
        newObject._airspaceId=(java.lang.String)Engine.instance._airspaceId.deepCopy(_airspaceId, context);
        newObject._baselineId=(selveria.cfmu.cua.domain.atfcm.BaselineId)Engine.instance._baselineId.deepCopy(_baselineId, context);
        newObject._tacticalConfigurationValidities=(selveria.cfmu.cua.domain.atfcm.ConfigurationValidity[])Engine.instance._tacticalConfigurationValidities.deepCopy(_tacticalConfigurationValidities, context);
    }

    /**
     * Create a delta between this object and the another object.  
     */
    public ClassTypeDelta delta(ModelObject mo, DeltaContext context) {
        ClassTypeDelta typeDelta=null;
        // The (this, mo) identity pair is the visited key, so each pair is compared at most once
        // per DeltaContext.
        IdentityPair<ModelObject> leftRight = new IdentityPair<ModelObject>(this,mo);
        if (context.wasVisited(leftRight)) {
            typeDelta = (ClassTypeDelta)context.getVisitedDetails(leftRight);
        } else {
            context.setVisited(leftRight);
            // There are three cases. A null right side gives a null-delta with left false and
            // right true. A differing type id gives a type-id delta holding both ids. Equal type
            // ids lead to an attribute comparison.
            if (mo == null) {
                // There is a delta if the right side is null so add an extra flag
                typeDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                typeDelta.setNullDelta(nullDelta);
            } else if (!typeId().equals(mo.typeId())) {
                // The object is not of the same class so capture type ids to delta
                typeDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(mo.typeId());
                typeDelta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when both type ids are equal. If deltaAttributes returns null,
                // typeDelta stays null, and delta returns null for this pair.
                List<AttributeDelta> deltas = deltaAttributes((DbqModAtcConfiguration) mo, context);
                if (deltas != null) {
                    typeDelta = new ClassTypeDelta();
                    typeDelta.setTypeId(typeId());
                    // Convert List to array an assign to deltas attribute
                    AttributeDelta[] deltaArray = new AttributeDelta[deltas.size()];
                    deltas.toArray(deltaArray);
                    typeDelta.setAttributeDeltas(deltaArray);
                }
            }
            // A pair with no difference is still marked visited, but no details are stored for it.
            if (typeDelta != null) {
                context.setVisitedDetails(leftRight, typeDelta);
            }
        }
        return typeDelta;
    }


    /**
     * @see #delta(ModelObject, DeltaContext)
     */
    protected List<AttributeDelta> deltaAttributes(DbqModAtcConfiguration other, DeltaContext context) {
        // The superclass attribute deltas come first in the list, followed by the local ones in
        // field order.
        List<AttributeDelta> attributeDeltas = super.deltaAttributes(other, context);

        final ClassDeltaPolicy classDeltaPolicy;
        // The policy is keyed by this class's TYPE_ID. With no policy, all four attributes are
        // compared with each engine's default delta. With a policy, only the attributes it
        // contains are compared, each with the algorithm it supplies. Example: a policy naming
        // only airspaceId yields at most an airspaceId delta, even when the day of traffic
        // differs.
        classDeltaPolicy=(ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if (classDeltaPolicy==null) {
            attributeDeltas=AttributeEngine.add(attributeDeltas,Engine.instance._dayOfTraffic.delta(_dayOfTraffic, other._dayOfTraffic, context));
            attributeDeltas=AttributeEngine.add(attributeDeltas,Engine.instance._airspaceId.delta(_airspaceId, other._airspaceId, context));
            attributeDeltas=AttributeEngine.add(attributeDeltas,Engine.instance._baselineId.delta(_baselineId, other._baselineId, context));
            attributeDeltas=AttributeEngine.add(attributeDeltas,Engine.instance._tacticalConfigurationValidities.delta(_tacticalConfigurationValidities, other._tacticalConfigurationValidities, context));
        } else {
            TypeDeltaAlgorithm typeDeltaAlgorithm;
            if (classDeltaPolicy.containsAttribute(Attributes.dayOfTraffic)) {
                 typeDeltaAlgorithm=classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                attributeDeltas=AttributeEngine.add(attributeDeltas,Engine.instance._dayOfTraffic.delta(_dayOfTraffic, other._dayOfTraffic, typeDeltaAlgorithm, context));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.airspaceId)) {
                 typeDeltaAlgorithm=classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.airspaceId);
                attributeDeltas=AttributeEngine.add(attributeDeltas,Engine.instance._airspaceId.delta(_airspaceId, other._airspaceId, typeDeltaAlgorithm, context));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.baselineId)) {
                 typeDeltaAlgorithm=classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
                attributeDeltas=AttributeEngine.add(attributeDeltas,Engine.instance._baselineId.delta(_baselineId, other._baselineId, typeDeltaAlgorithm, context));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.tacticalConfigurationValidities)) {
                 typeDeltaAlgorithm=classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.tacticalConfigurationValidities);
                attributeDeltas=AttributeEngine.add(attributeDeltas,Engine.instance._tacticalConfigurationValidities.delta(_tacticalConfigurationValidities, other._tacticalConfigurationValidities, typeDeltaAlgorithm, context));
            }
        }

        return attributeDeltas;
    }

    /**
     * These constants name the four attributes. They identify each AttributeEngine and are the
     * keys checked against a ClassDeltaPolicy. Every constant reports itself as supported by every
     * NMVersion.
     */
    public enum Attributes implements Versioned {
        dayOfTraffic, airspaceId, baselineId, tacticalConfigurationValidities;

        public boolean isSupportedBy(NMVersion nmVersion) {
            return true;
        }
    }

    /**
     * The class as a whole reports support for every NMVersion, with no version check.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Query.Engine {

        /**
         * The single engine shared by all instances, created with isAbstract and isFinal both
         * false; the static attribute-engine references in the outer class all go through it.
         */
        public static final Engine instance=new Engine(DbqModAtcConfiguration.class, false,false);

        /**
         * These fields stay null until initialise runs; the outer class's equals, validate, copy
         * and delta code calls methods on them directly.
         */
        public AttributeEngine<Attributes> _dayOfTraffic;
        public AttributeEngine<Attributes> _airspaceId;
        public AttributeEngine<Attributes> _baselineId;
        public AttributeEngine<Attributes> _tacticalConfigurationValidities;

    protected Engine(Class<?> type, boolean isAbstract,boolean isFinal) {
        super(type,isAbstract,isFinal);
    }

    protected void initialise() {
        // The superclass attribute engines are set up before the four local ones.
        super.initialise();
        // One affectingContexts set is shared by all four attribute engines. Each engine gets its
        // own freshly created override and optionality maps, and all of them start empty here.
        HashSet<ValidationContext> affectingContexts=new HashSet<ValidationContext>();
        TypeEngine baseTypeEngine=null;
        Map<ValidationContext,TypeEngine> contextualOverride=null;
        Map<ValidationContext,AttributePresence> contextualOptionality=null;

        // Both dayOfTraffic and baselineId wrap the class engines of their own types. airspaceId
        // wraps the AirspaceIdEngine typedef engine.
        baseTypeEngine=new ClassTypeEngine(Date.Engine.instance);
        contextualOverride=new HashMap<ValidationContext,TypeEngine>();
        contextualOptionality=new HashMap<ValidationContext,AttributePresence>();
        _dayOfTraffic=new AttributeEngine<Attributes>(Attributes.dayOfTraffic,false,baseTypeEngine,contextualOverride,contextualOptionality,affectingContexts);
        baseTypeEngine=new TypedefTypeEngine(AirspaceIdEngine.instance);
        contextualOverride=new HashMap<ValidationContext,TypeEngine>();
        contextualOptionality=new HashMap<ValidationContext,AttributePresence>();
        _airspaceId=new AttributeEngine<Attributes>(Attributes.airspaceId,false,baseTypeEngine,contextualOverride,contextualOptionality,affectingContexts);
        baseTypeEngine=new ClassTypeEngine(BaselineId.Engine.instance);
        contextualOverride=new HashMap<ValidationContext,TypeEngine>();
        contextualOptionality=new HashMap<ValidationContext,AttributePresence>();
        _baselineId=new AttributeEngine<Attributes>(Attributes.baselineId,false,baseTypeEngine,contextualOverride,contextualOptionality,affectingContexts);
        // The array engine's element engine is the ConfigurationValidity class engine; every other
        // constructor argument is null or false here.
        baseTypeEngine=new ArrayTypeEngine(null,null,false,false,false, false, new ClassTypeEngine(ConfigurationValidity.Engine.instance));
        contextualOverride=new HashMap<ValidationContext,TypeEngine>();
        contextualOptionality=new HashMap<ValidationContext,AttributePresence>();
        _tacticalConfigurationValidities=new AttributeEngine<Attributes>(Attributes.tacticalConfigurationValidities,false,baseTypeEngine,contextualOverride,contextualOptionality,affectingContexts);
    }
        /**
         * Returns a new instance with all four local attributes unset.
         */
        public DbqModAtcConfiguration create() {
            return new DbqModAtcConfiguration();
        }
    }

}
