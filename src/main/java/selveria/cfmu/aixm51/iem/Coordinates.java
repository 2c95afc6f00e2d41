/*
 * Holds a latitude and longitude pair as two doubles, each paired with a flag that marks the value
 * as unset, and plugs it into the exchange-model engine for equality, validation, copying and
 * delta computation. The setters store the number and clear the flag, the null setters raise the
 * flag alone, and reading an unset value throws. Equality, validation and deltas hand each
 * attribute to one of the two AttributeEngine instances held by the singleton Engine, which its
 * initialise method builds. Validation and delta walks record each object or object pair in their
 * context, so a repeated visit returns the stored result instead of recomputing it.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class Coordinates implements ModelClass
{
    private static final long serialVersionUID = 1L;

    
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores the invoking class, so every caller gets TYPE_ID whatever class asks.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    
    
    /**
     * Key under which deltaAttributes looks up a class policy in the DeltaContext, and the value
     * that delta compares to choose between a type-change delta and attribute deltas.
     */
    public static final String TYPE_ID = "aixm51_Coordinates";
    

    private double _latitude;
    /**
     * Starts true, so on a fresh instance getLatitude throws until setLatitude is called.
     */
    private boolean _latitudeNull = true;

    public void setLatitude(double _latitude)
    {
        this._latitude = _latitude;
        _latitudeNull = false;
    }
    
    /**
     * Throws UndefinedPrimitiveFieldException instead of returning the default 0.0 when the flag
     * is raised, so callers should check isLatitudeNull first.
     */
    public double getLatitude()
    {
        if(_latitudeNull)
        {
            throw new UndefinedPrimitiveFieldException("latitude");
        }
        return _latitude;
    }
    
    /**
     * Only raises the flag. The old number stays in _latitude, and copy() still reads it.
     */
    public void setLatitudeNull()
    {
        _latitudeNull = true;
    }
    
    public boolean isLatitudeNull()
    {
        return _latitudeNull;
    }
    
    
    

    private double _longitude;
    /**
     * Same unset-flag scheme as latitude: true at construction and cleared by setLongitude.
     */
    private boolean _longitudeNull = true;

    public void setLongitude(double _longitude)
    {
        this._longitude = _longitude;
        _longitudeNull = false;
    }
    
    public double getLongitude()
    {
        if(_longitudeNull)
        {
            throw new UndefinedPrimitiveFieldException("longitude");
        }
        return _longitude;
    }
    
    /**
     * Like setLatitudeNull, this only raises the flag and leaves the previous number stored.
     */
    public void setLongitudeNull()
    {
        _longitudeNull = true;
    }
    
    public boolean isLongitudeNull()
    {
        return _longitudeNull;
    }


    @Override
    public int hashCode()
    {
        int code = 0;
        int shift = 0;
		// The cast binds tighter than the shift, so each double is truncated toward zero before
		// shifting. For example, latitude 48.7 and longitude 2.3 give 48 + (2 << 4) = 48 + 32 =
		// 80. A field flagged as null adds nothing, whatever number is still stored behind it.
		code += _latitudeNull ? 0 : (int) _latitude << shift;
        // Moves the next field 4 bits left, so latitude sits at offset 0 and longitude at offset
        // 4.
        shift +=4;
		code += _longitudeNull ? 0 : (int) _longitude << shift;
        shift +=4;
        
        return code;
    }
    
    
    @Override
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, null included, compares unequal without
        // reaching the engines; otherwise each call builds its own IEM EqualsContext.
        boolean equals = false;
        if(o instanceof ComplexModelObject)
        {
            equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return equals;
    }

    /**
     * Version 24.0.0, passed by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
    
    @Override
    public final ClassTypeValidationError validate(String role)
    {   
        return validate(role, CURRENT_VERSION);
    }
	
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {   
        // Wraps the role in a new IEM ValidateContext with the DEFAULT validation context, so each
        // call starts its own visit bookkeeping.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
	
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Each call builds its own IEM DeltaContext, so visited pairs from earlier calls are not
        // reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public Coordinates copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity returns true at once; otherwise both sides must be Coordinates and each
        // attribute engine must report equal, given the stored numbers and their null flags so the
        // engine decides how unset values compare.
        boolean equals = (this == o);
        
        if((!equals) && (o instanceof Coordinates))
        {
            final Coordinates that = (Coordinates) o;
            equals = Engine.instance._latitude.deepEquals(_latitude, _latitudeNull, that._latitude, that._latitudeNull, context) &&
                     Engine.instance._longitude.deepEquals(_longitude, _longitudeNull, that._longitude, that._longitudeNull, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The context remembers results per object: a second visit returns the error stored the
        // first time, possibly null, instead of validating again.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);    
        }
        else
        {
            // Marked visited before validateClass runs, so any re-entry for this same object
            // during validation takes the visited branch.
            context.setVisited(this);        
        
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // An unsupported version would record the version formatted in three parts; attribute
        // errors are still collected either way.
        if(!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();    
            error.setUnsupportedVersion(version.format(3));
        }        
        
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        final String[] emElementErrorsStr = null;
                    
        final java.util.Map<String, List<ValidationError>> validationErrorsStr = null;
    
        // ClassTypeEngine merges the class-level error, the attribute errors and the two null
        // extras under TYPE_ID.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add starts from a null list; each engine gets the raw number plus its
        // flag, so it can treat an unset coordinate differently from a set one.
        errors = AttributeEngine.add(errors, Engine.instance._latitude.validate(_latitude, _latitudeNull, context, version));        
        errors = AttributeEngine.add(errors, Engine.instance._longitude.validate(_longitude, _longitudeNull, context, version));
         
        return errors;
    }
    
    
    public Coordinates deepCopy(CopyContext context)
    {
        // A plain new instance; deepCopyAttributes then overwrites all four fields, so the
        // constructor's unset flags do not survive.
        Coordinates copy = new Coordinates();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(Coordinates copy, CopyContext context)
    {
        // Value and flag are copied as a pair, so whether each field is set is preserved exactly;
        // two primitives need nothing from the CopyContext.
        copy._latitude = _latitude;
        copy._latitudeNull = _latitudeNull;
        copy._longitude = _longitude;
        copy._longitudeNull = _longitudeNull;
    }

    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Pairs are keyed on both sides, so comparing the same two instances again within one
        // context returns the first result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // Following should be called from the last descendant class only
            if(o == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);    
            }
            else if(!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);                
            }
            else
            {
                // The cast relies on the typeId match checked above.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((Coordinates)o, context);
                // A null list means no attribute differed; delta then stays null, which signals no
                // change.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];      
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored, so an unchanged pair is marked visited but has no
            // stored details.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Coordinates that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;   
        // A class policy, when present, limits comparison to the attributes it lists and picks
        // each one's algorithm; without one, both attributes use the engines' default delta.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if(classPolicy == null)
        {
            // Unset fields become null Doubles, so a coordinate flagged null compares as absent
            // whatever number it still holds: unset against 48.7 is compared as null against 48.7.
            deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(_latitudeNull ? null : Double.valueOf(_latitude), that._latitudeNull ? null : Double.valueOf(that._latitude), context));            
            deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(_longitudeNull ? null : Double.valueOf(_longitude), that._longitudeNull ? null : Double.valueOf(that._longitude), context));
        }
        else
        {
            // An attribute the policy does not contain is skipped and cannot appear in the delta.
            if(classPolicy.containsAttribute(Attributes.latitude)) 
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latitude);
                deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(_latitudeNull ? null : Double.valueOf(_latitude), that._latitudeNull ? null : Double.valueOf(that._latitude), algorithm, context));            
            }
            if(classPolicy.containsAttribute(Attributes.longitude)) 
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.longitude);
                deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(_longitudeNull ? null : Double.valueOf(_longitude), that._longitudeNull ? null : Double.valueOf(that._longitude), algorithm, context));
            }
        }
        return deltas;
    }
    
    
    /**
     * Attribute keys used by class policies in deltaAttributes and by the attribute engines; each
     * constant reports support for every version.
     */
    public static enum Attributes implements Versioned
    {
        latitude,
        longitude
        ;
        
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Returns true for every version, so validateClass never adds an unsupported-version error for
     * this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    public static final class Engine extends ClassEngine
    {
        /**
         * Singleton created at class load; its two attribute engines are the ones that deepEquals,
         * validateAttributes and deltaAttributes use.
         */
        public static final Engine instance = new Engine(Coordinates.class, false, true);
                
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Superclass setup runs first, then the per-attribute engines are built.
            super.initialise();             
            
                
            // One set is passed to both attribute engines, so they share it; nothing is added to
            // it here.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
                
            {
                                   
                // Latitude values are checked through a typedef wrapper around LatitudeEngine; the
                // contextual maps below stay empty, so no validation context overrides this
                // default engine.
                final TypeEngine defaultEngine = new TypedefTypeEngine(LatitudeEngine.instance);
                
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                
                
                _latitude = new AttributeEngine<Attributes>(Attributes.latitude,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
                
            }
            
                
            {
                                   
                // Mirrors the latitude block, with LongitudeEngine as the underlying type engine.
                final TypeEngine defaultEngine = new TypedefTypeEngine(LongitudeEngine.instance);
                
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                
                
                _longitude = new AttributeEngine<Attributes>(Attributes.longitude,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
                
            }
            
        }
        
        /**
         * Returns an instance with both coordinates unset.
         */
        public Coordinates create()
        {
            return new Coordinates();
        }
        
    
        /**
         * Assigned in initialise, so both stay null until it has run.
         */
        public AttributeEngine<Attributes> _latitude;
        public AttributeEngine<Attributes> _longitude;
    }
}
