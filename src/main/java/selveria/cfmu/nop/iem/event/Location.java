/*
 * Defines the abstract location model, which holds a string id and a set of nested locations.
 * Equality, validation, copying and difference computation for both fields go through the shared
 * Engine singleton, whose per-attribute engines do the work for each field. The public convenience
 * methods fill in defaults (the IEM exchange model, the default validation context, version
 * 24.0.0) and pass on to overloads that take a context. Subclasses must implement the
 * context-and-version validate, and can use validateClass to merge class-level and attribute
 * errors. Each attribute walk handles id first, then locations.
 */
package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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
import java.util.Set;

public abstract class Location
    implements ModelClass
{
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "nop_event_Location";
    /**
     * Names the concrete kinds a Location value can be; the constant names are the type ids that
     * discriminator looks up.
     */
    public static enum Discriminator
    {
        nop_event_ACC,
        nop_event_Aerodrome,
        nop_event_Country,
        nop_event_Airspace;
    }    

    /**
     * Enum.valueOf needs the returned type id to match a constant name exactly, otherwise it
     * throws IllegalArgumentException; the id this class itself returns is not among the
     * constants.
     */
    public static Discriminator discriminator(Location value) {
        return Discriminator.valueOf(value.typeId(Location.class));
    }
    public String typeId() {
        return TYPE_ID;
    }
    /**
     * Differences are keyed on the instance itself.
     */
    public Object deltaId() {
        return this;
    }
    /**
     * The invoker class is ignored, so callers get the same id whatever class they pass.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private String _id;

    public void setId(String x) { _id = x; }
    public String getId() { return _id; }

    private Set<Location> _locations;

    public void setLocations(Set<Location> x) { _locations = x; }
    public Set<Location> getLocations() { return _locations; }
    /**
     * Generates an hashcode for this object
     */
    public int hashCode() {
        int code = 0;
        int shift = 0;    
        code += (_id != null ? _id.hashCode() : 0) << shift;
        shift += 4;
        return code;
    }
    /**
     * Tests for equality
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, 
                              new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * The version assumed by every overload that is not given one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    /**
     * Validates this instance for correctness as follows:
     * if this instance is correct returns <b>null</b>,
     * otherwise returns a validation error tree representing
     * this instance validation info.
     * 
     * This method assumes this instance is in an
     * <b>initial context</b> as defined by the master
     * specification.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }      
    
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Uses the default validation context, tagged with the caller's role.
        return validate(new ValidateContext(ExchangeModelType.IEM, 
                                            ValidationContext.DEFAULT, 
                                            role), version);
    }    

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }    

    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);    
    /**
     * Computes the differences between this instance and
     * the given one, using the IEM exchange model.
     *
     * @param that The instance to compare against.
     */
    public final ClassTypeDelta delta(ModelObject that)
    {
        // The result is cast to ClassTypeDelta, so the delta this class produces must be of that
        // type.
        return (ClassTypeDelta) delta(that, new DeltaContext(ExchangeModelType.IEM));
    }    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits, so an object always equals itself even when its fields would
        // not compare equal.
        boolean equals = (this == o);
        if (!equals && o instanceof Location) {
            Location that = (Location) o;    
            // The && stops at the id, so the nested sets are compared only when the ids already
            // match.
            equals = (Engine.instance._id.deepEquals(this._id, that._id, context) &&
                      Engine.instance._locations.deepEquals(this._locations, that._locations, context));
        }
        return equals;
    }
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
    // isSupportedBy returns true in this class, so an unsupported-version error appears only if an
    // override says otherwise; the version is formatted with three components.
    if (!isSupportedBy(version)) {
        error = new ClassTypeValidationError();
        error.setUnsupportedVersion(version.format(3));
    }
        
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        
        // No element-level or keyed errors are gathered here, so both are passed on as null.
        String[] emElementErrorsStr = null;        
        Map<String, List<ValidationError>> validationErrorsStr = null;      
             
// Merges the version error with the attribute errors under this object's type id.
error = ClassTypeEngine.add(typeId(),
                      error,
                      attributeValidationErrorList, 
                      emElementErrorsStr, 
                      validationErrorsStr);
                      
        return error;
    }
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and each AttributeEngine.add call folds in one attribute's result.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._locations.validate(_locations, context, version));
        return errors;
    }
    /**
     * Fills a copy object that the caller has already created, since this abstract class cannot
     * make one itself.
     */
    protected void deepCopyAttributes(Location copy, CopyContext context) {
        copy._id =  (String) Engine.instance._id.deepCopy(_id, context);
   
        // Raw cast to Set, because deepCopy returns a plain Object.
        copy._locations =  (Set) Engine.instance._locations.deepCopy(_locations, context);
    }
    protected List<AttributeDelta> deltaAttributes(Location that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        
        // A policy registered under this class's type id narrows the comparison.
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy, both attributes are compared with their default delta algorithms.
        if(classPolicy == null) {
            
        deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
   
        deltas = AttributeEngine.add(deltas, Engine.instance._locations.delta(_locations, that._locations, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the policy's
            // algorithm; for example, a policy naming only id leaves changes to locations
            // unreported.
            if(classPolicy.containsAttribute(Location.Attributes.id)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Location.Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
            if(classPolicy.containsAttribute(Location.Attributes.locations)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Location.Attributes.locations);
                deltas = AttributeEngine.add(deltas, Engine.instance._locations.delta(_locations, that._locations, algorithm, context));
            }
        }
        return deltas;
    } 
    public boolean isSupportedBy(NMVersion version) 
    {   
        return true;
    }
    /**
     * Each constant reports support for every version.
     */
    public enum Attributes
        implements Versioned
    {
        id,
        locations;

        public boolean isSupportedBy(NMVersion version)
        {
        
            return true;
        
        }
    } 
    public static class Engine
        extends ClassEngine
    {
        /**
         * Flagged abstract and not final; this single instance is what every attribute operation
         * in Location uses.
         */
        public static final Engine instance = new Engine(Location.class, true, false);
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _locations;
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        } 
        protected void initialise()
        {
            super.initialise();
            // One empty set is shared by both attribute engines.
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            Map<ValidationContext, TypeEngine> eMap;
            Map<ValidationContext, AttributePresence> pMap;
            // id
            
            TypeEngine defaultEngine =
                new TypedefTypeEngine(BackendIdEngine.instance);
            // Each attribute gets fresh, empty per-context engine and presence maps, so only its
            // default engine applies.
            eMap = new HashMap<ValidationContext, TypeEngine>();
            pMap = new HashMap<ValidationContext, AttributePresence>();
            _id = new AttributeEngine(Attributes.id,
                                                  true,
                                                  defaultEngine,
                                                  eMap,                                              
                                                  pMap,
                                                  affectingContexts) ;
            // locations
            
            TypeEngine defaultEngine1 = 
                new SetTypeEngine(null, null, false, false, false,
                                  new ClassTypeEngine(Location.Engine.instance));   
            eMap = new HashMap<ValidationContext, TypeEngine>();
            pMap = new HashMap<ValidationContext, AttributePresence>();
             _locations = new AttributeEngine(Attributes.locations,
                                                       true,
                                                       defaultEngine1,                                            
                                                       eMap,                                              
                                                       pMap,
                                                       affectingContexts) ;
        }                               

        public Location create() {
            // Location is abstract, so this engine has no instance of its own to build.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.nop.iem.event.Location\\'");
        }
    }
}
