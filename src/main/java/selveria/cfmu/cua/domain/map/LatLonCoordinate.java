/*
 * Holds a latitude and a longitude as primitive doubles, each with its own null flag, and provides
 * the exchange-model operations for the pair: deep equality, validation, copy and structural
 * delta. A new coordinate has both values flagged null. The setters clear the flag, and the
 * getters throw while it is set. Engine calls pass each value together with its flag, or a boxed
 * value that is null when the flag is set. Per-attribute work goes through the AttributeEngine
 * fields of the singleton Engine.instance, which initialise fills in. Validation and delta
 * remember visited objects or object pairs in their context, so a repeated visit returns the
 * stored result.
 */
package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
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

/** Lat, Lon coordinate */
public class LatLonCoordinate implements ModelClass {

    private static final long serialVersionUID = 1;
    public static final String TYPE_ID = "_map_LatLonCoordinate";

    private double _lat;
    /**
     * True while no latitude is defined; it starts true, so a new coordinate has no latitude.
     */
    private boolean _latNull = true;

    private double _lon;
    /**
     * True while no longitude is defined; it also starts true.
     */
    private boolean _lonNull = true;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setLat(double lat) {
        // Storing a value also marks it defined; for example, setLat(51.5) makes getLat return
        // 51.5 from then on.
        _lat = lat;
        _latNull = false;
    }

    public double getLat() {
         // Reading an undefined latitude throws instead of returning the default 0.0 or a number
         // left behind by setLatNull.
         if (_latNull) {
             throw new UndefinedPrimitiveFieldException("lat");
         }
        return _lat;
    }

    public void setLatNull() {
        // Only the flag changes. The old number stays in _lat, hidden from getLat and from the
        // delta, which passes null, and the next setLat overwrites it.
        _latNull = true;
    }

    public boolean isLatNull() {
        return _latNull;
    }

    public void setLon(double lon) {
        // As with latitude, storing a value clears the longitude null flag.
        _lon = lon;
        _lonNull = false;
    }

    public double getLon() {
         // Reading an undefined longitude throws for the same reason as getLat.
         if (_lonNull) {
             throw new UndefinedPrimitiveFieldException("lon");
         }
        return _lon;
    }

    public void setLonNull() {
        // Only the flag changes; the old number stays in _lon until the next setLon overwrites it.
        _lonNull = true;
    }

    public boolean isLonNull() {
        return _lonNull;
    }

    public int hashCode() {
        // Every instance hashes to 0, which stays consistent with the content-based equals
        // whatever the coordinates hold, but it puts all instances in one hash bucket.
        int code = 0;
        return code;
    }

    /**
     * Compare this object to another ModelObject.
     * <p/>
     * The comparison is recursive when the contained attributes are ModelObjects.
     */
    public final boolean equals(Object o) {
        // Null and any object that is not a ComplexModelObject are unequal; otherwise a new IEM
        // equality context drives the comparison.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else return false;
    }

    
/**
 * Version used by the validate overloads that take no version argument.
 */
private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {
    24, 
    0, 
    0 
});


    public final ClassTypeValidationError validate(String contextName) {
        return validate(contextName, CURRENT_VERSION );
    }

    public final ClassTypeValidationError validate(String contextName,
                                                   NMVersion version) {
        // Wraps the context name in a new IEM validation context built on the default validation
        // context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, contextName), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public LatLonCoordinate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise both coordinates are compared together
        // with their null flags, latitude first, so the engine receives whether each side is
        // defined and not just the raw doubles.
        boolean equals = (this == o);
        if (!equals) {
            if (o instanceof LatLonCoordinate) {
                LatLonCoordinate that = (LatLonCoordinate) o;
                equals = Engine.instance._lat.deepEquals(_lat, _latNull, that._lat, that._latNull, context) &&
                    Engine.instance._lon.deepEquals(_lon, _lonNull, that._lon, that._lonNull, context);
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // On a revisit this returns the error stored on the first visit instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validating means a re-entrant call for this object
            // during that work takes the branch above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The class-level error object is created only for an unsupported version; otherwise error
        // stays null.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        java.util.List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Combines the class-level error and the attribute errors under this type id; this type
        // supplies no element errors and no keyed validation errors.
        return ClassTypeEngine.add(typeId(),
                                   error, attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }

    private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errorList = null;
        // Each value is validated together with its null flag and added to the running list,
        // latitude first.
        errorList = AttributeEngine.add(errorList, Engine.instance._lat.validate(_lat, _latNull, context, version));
        errorList = AttributeEngine.add(errorList, Engine.instance._lon.validate(_lon, _lonNull, context, version));
        return errorList;
    }

    public LatLonCoordinate deepCopy(CopyContext context) {
        // The copy starts empty and receives its values from deepCopyAttributes.
        LatLonCoordinate copy = new LatLonCoordinate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(LatLonCoordinate copy, CopyContext context) {
        // The primitive fields are assigned directly without going through the engines. Each flag
        // is copied with its value, so an undefined coordinate stays undefined in the copy even
        // though the hidden number is copied too.
        copy._lat  = _lat;
        copy._latNull = _latNull;
        copy._lon  = _lon;
        copy._lonNull = _lonNull;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the pair (this, o), so the same coordinate diffed against different
        // partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null partner gives a delta whose null flag reads false on the left (this object)
            // and true on the right.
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
                java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((LatLonCoordinate) o, context);
                // A null list means neither coordinate differs, so delta stays null and equal
                // content returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored, so an equal pair leaves just its visited mark.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected java.util.List<AttributeDelta> deltaAttributes(LatLonCoordinate that, DeltaContext context) {
        java.util.List<AttributeDelta> attributeDeltaList = null;

        // Without a policy for this type, both coordinates are diffed with their default
        // algorithm. With a policy, only the coordinates the policy contains are diffed, each with
        // the algorithm the policy assigns to it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // A flagged value is passed as null and a defined one as a boxed Double, so a missing
            // coordinate reaches the engine as null and not as the stored number. For example, a
            // latitude of 51.5 on this side against an unset latitude on the other gives
            // delta(51.5, null, context).
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._lat.delta((_latNull)?null:_lat, (that._latNull)?null:that._lat, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._lon.delta((_lonNull)?null:_lon, (that._lonNull)?null:that._lon, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.lat)) {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.lat);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._lat.delta((_latNull)?null:_lat, (that._latNull)?null:that._lat, algo, context));
            }

            if (classPolicy.containsAttribute(Attributes.lon)) {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.lon);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._lon.delta((_lonNull)?null:_lon, (that._lonNull)?null:that._lon, algo, context));
            }

        }

        return attributeDeltaList;
    }


    
/**
 * Enumeration of the attribute names for this type
 */
public static enum Attributes implements Versioned {
    lat,
    lon;
    
    
        /**
         * @return true if this attribute is supported by the wrapped NM
         *         version, false otherwise
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute reports support for any version.
            return true;
        }
    
   
}

    /**
     * Engine for LatLonCoordinate class.
     */
    public static class Engine extends ClassEngine {

        /**
         * Single shared engine; the instance methods above reach the attribute engines only
         * through this field.
         */
        public static final Engine instance = new Engine(LatLonCoordinate.class, false, false);

        
     
        /**
         * Engine for the latitude attribute; it stays null until initialise assigns it.
         */
        public AttributeEngine<Attributes> _lat;
        
      
      
     
        /**
         * Engine for the longitude attribute; it stays null until initialise assigns it.
         */
        public AttributeEngine<Attributes> _lon;
        
      
      

        protected Engine(Class<?> type, boolean isAbstr, boolean isFinal) {
            // The raw Class cast lets the wildcard-typed argument pass to the ClassEngine
            // constructor.
            super((Class) type, isAbstr, isFinal);
        }

        @SuppressWarnings({"BooleanConstructorCall"})
        @Override
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is created here, and both attribute engines receive
            // that same set.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultTypeEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypeEngines;

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // engine for lat attribute
            defaultTypeEngine = new DoubleTypeEngine(null, null, false, false);
            // Each coordinate gets its own empty maps, so no context-specific type engine or
            // optionality is registered for it.
            contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Latitude is backed by its own DoubleTypeEngine instance.
            _lat = new AttributeEngine(Attributes.lat, true, defaultTypeEngine, contextualTypeEngines, contextualOptionality, affectingContexts);
            // engine for lon attribute
            defaultTypeEngine = new DoubleTypeEngine(null, null, false, false);
            contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Longitude gets a separate DoubleTypeEngine built with the same arguments as
            // latitude's.
            _lon = new AttributeEngine(Attributes.lon, true, defaultTypeEngine, contextualTypeEngines, contextualOptionality, affectingContexts);
            
     
            
        }

        /**
         * Create an empty LatLonCoordinate.
         */
        public LatLonCoordinate create() {
            // Returns a coordinate with both values flagged null, so both getters throw until the
            // setters run.
            return new LatLonCoordinate();
        }
    }

    
    /**
     * @return true if this class is supported by the wrapped NM version, false
     *         otherwise
     */
    public boolean isSupportedBy(NMVersion version) {
        // Reports this class as supported for any version, so validateClass adds no
        // unsupported-version error.
        return true;
    }
        
}
