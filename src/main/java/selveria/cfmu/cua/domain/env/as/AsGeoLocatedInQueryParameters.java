/*
 * Carries a set of object types, an optional integer distance and a position on top of the
 * inherited query parameters, and implements deep equality, validation, deep copy and structural
 * delta over them. Each operation runs the superclass version first, then visits the three
 * attributes in a fixed order: object types, distance, position. It reaches them through the
 * attribute engines that the nested Engine singleton builds in initialise(). The distance is a
 * primitive paired with a null flag, and every operation carries the flag along with the value, so
 * an unset distance stays distinct from zero. Validation and delta store visited objects in the
 * context they are given.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.GeoLocatedInPosition;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class AsGeoLocatedInQueryParameters extends QueryParameters {
    private static final long serialVersionUID = 1L;
    /**
     * Identifies this type. It is returned by typeId(), compared in the delta type check, and used
     * as the key for looking up a delta policy.
     */
    public static final String TYPE_ID = "_env_as_AsGeoLocatedInQueryParameters";
    // Fields
    private EnvObjectType[] _objectTypes;
    private int _locationDistance;
    /**
     * Starts true, so a new object has no distance until setLocationDistance is called.
     */
    private boolean _locationDistanceNull = true;
    private GeoLocatedInPosition _locationPosition;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself is its delta identity, so identity is by reference rather than by
        // content.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
      // Returns TYPE_ID when the invoker is this class or its direct superclass; any other invoker
      // class is resolved by the superclass.
      return (invokerClass == AsGeoLocatedInQueryParameters.class || invokerClass == AsGeoLocatedInQueryParameters.class.getSuperclass())
            ? TYPE_ID : super.typeId(invokerClass);
    }

    // getters & setters
    public void setObjectTypes(EnvObjectType[] _objectTypes) {
        // The array reference is stored as given, so later changes the caller makes to that array
        // show up here.
        this._objectTypes = _objectTypes;
    }

    public EnvObjectType[] getObjectTypes() {
        return _objectTypes;
    }

    public void setLocationDistance(int _locationDistance) {
        // Setting a value also clears the null flag. For example, after setLocationDistance(0),
        // getLocationDistance returns 0 instead of throwing.
        this._locationDistance = _locationDistance;
        this._locationDistanceNull = false;
    }

    public int getLocationDistance() {
        // Throws UndefinedPrimitiveFieldException while the flag is set: on a new object, and
        // after setLocationDistanceNull.
        if (_locationDistanceNull) {
          throw new UndefinedPrimitiveFieldException("locationDistance");
        }
        return _locationDistance;
    }

    public void setLocationDistanceNull() {
        // Only the flag changes. The old number stays in the field and is carried into copies, but
        // the getter and the delta treat the distance as absent.
        this._locationDistanceNull = true;
    }

    public boolean isLocationDistanceNull() {
        return _locationDistanceNull;
    }

    public void setLocationPosition(GeoLocatedInPosition _locationPosition) {
        this._locationPosition = _locationPosition;
    }

    public GeoLocatedInPosition getLocationPosition() {
        return _locationPosition;
    }

    // standard overrides
    @Override
    public int hashCode() {
        int code = 0;
        // The hash comes from the superclass alone; none of the three attributes here contributes.
        code = super.hashCode();
        return code;
    }

  // COPY
    public AsGeoLocatedInQueryParameters copy() {
        // Copies under a fresh IEM copy context, so no state is shared with any other copy
        // operation.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // DEEP EQUALS
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise the superclass must agree and the other
        // object must be of this type before any attribute is compared; if either check fails, the
        // result stays false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof AsGeoLocatedInQueryParameters) {
                @SuppressWarnings("hiding")
                AsGeoLocatedInQueryParameters that = (AsGeoLocatedInQueryParameters)o;
                // The && chain stops at the first difference, so later attributes are not
                // compared. The distance engine receives both value and null flag for each side.
                equals = Engine.instance._objectTypes.deepEquals(
                        this._objectTypes, that._objectTypes, context);
                equals = equals && Engine.instance._locationDistance.deepEquals(
                        this._locationDistance, this._locationDistanceNull, that._locationDistance, that._locationDistanceNull, context);
                equals = equals && Engine.instance._locationPosition.deepEquals(
                        this._locationPosition, that._locationPosition, context);
            }
        }

        return equals;
    }

    // DEEP VALIDATE
    @Override
    public ClassTypeValidationError validate(ValidateContext context, @SuppressWarnings("hiding") NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are stored per object in the context, so a second visit returns the stored error
        // without validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before it is validated, so a path that leads back to it
            // during validation does not recurse into it again.
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, @SuppressWarnings("hiding") NMVersion version) {
        // Merges the superclass error with this class's attribute errors under this type's id. No
        // element-level or keyed errors are produced here, so both are passed as null.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error =   ClassTypeEngine.add( typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);

        return error;
    }
    private List<AttributeValidationError> validateAttributes(ValidateContext context, @SuppressWarnings("hiding") NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Each attribute's result is appended in the fixed order. The distance is validated
        // together with its null flag so an unset value can be told apart from zero.
        errors = AttributeEngine.add(errors,Engine.instance._objectTypes.validate(this._objectTypes,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._locationDistance.validate(this._locationDistance,this._locationDistanceNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._locationPosition.validate(this._locationPosition,context,version));
        return errors;
    }

    // DEEP COPY
    public AsGeoLocatedInQueryParameters deepCopy(CopyContext context) {
        AsGeoLocatedInQueryParameters copy = new AsGeoLocatedInQueryParameters();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AsGeoLocatedInQueryParameters copy, CopyContext context) {
        // Superclass attributes are copied first. The array and the position go through their
        // engines, while the distance and its flag are copied directly as primitives.
        super.deepCopyAttributes(copy, context);
        copy._objectTypes = (EnvObjectType[])Engine.instance._objectTypes.deepCopy(this._objectTypes, context);
        copy._locationDistance = this._locationDistance;
        copy._locationDistanceNull = this._locationDistanceNull;
        copy._locationPosition = (GeoLocatedInPosition)Engine.instance._locationPosition.deepCopy(this._locationPosition, context);
    }

    // DELTA
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
       ClassTypeDelta delta = null;
       // Keyed by the pair (this, o), so comparing the same two objects again returns the cached
       // delta.
       IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
       if (context.wasVisited(identityPair)) {
           delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
       }
       else {
           context.setVisited(identityPair);
           // Against null, the delta records only a null-flag change: left false for this non-null
           // side, right true for the missing other side.
           if (o == null) {
               delta = new ClassTypeDelta();
               BooleanTypeDelta nullDelta = new BooleanTypeDelta();
               nullDelta.setLeft(Boolean.FALSE);
               nullDelta.setRight(Boolean.TRUE);
               delta.setNullDelta(nullDelta);
           }
           else if (!this.typeId().equals(o.typeId())) {
               delta = new ClassTypeDelta();
               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(this.typeId());
               typeIdDelta.setRight(o.typeId());
               delta.setTypeIdDelta(typeIdDelta);
           }
           else {
               AsGeoLocatedInQueryParameters that = (AsGeoLocatedInQueryParameters)o;
               List<AttributeDelta> attributeDeltaList = deltaAttributes(that,context);
               // When deltaAttributes yields null, no ClassTypeDelta is built and the method
               // returns null.
               if (attributeDeltaList != null) {
                   delta = new ClassTypeDelta();
                   delta.setTypeId(this.typeId());
                   AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                   attributeDeltaList.toArray(attributeDeltas);
                   delta.setAttributeDeltas(attributeDeltas);
               }
           }
           // Only non-null results are cached; a pair that produced no delta is marked visited but
           // stores no details.
           if (delta != null) context.setVisitedDetails(identityPair, delta);
       }
       return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AsGeoLocatedInQueryParameters that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that,context);
        // With no policy for this type, all three attributes are compared with their default
        // algorithms. With a policy, only the attributes it lists are compared, each with the
        // algorithm the policy gives for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._objectTypes.delta(this._objectTypes,that._objectTypes,context));
            // The flag turns the distance into a boxed value or null. A distance of 5 with the
            // flag clear is passed as 5; any stored number with the flag set is passed as null, so
            // the engine sees an unset distance as absent.
            deltas = AttributeEngine.add(deltas, Engine.instance._locationDistance.delta(this._locationDistanceNull ? null : this._locationDistance,that._locationDistanceNull ? null : that._locationDistance,context));
            deltas = AttributeEngine.add(deltas, Engine.instance._locationPosition.delta(this._locationPosition,that._locationPosition,context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.objectTypes)) {
                TypeDeltaAlgorithm algorithm =  classPolicy.getTypeDeltaAlgorithm(Attributes.objectTypes);
                deltas = AttributeEngine.add(deltas, Engine.instance._objectTypes.delta(this._objectTypes,that._objectTypes,algorithm,context));
            }
            if (classPolicy.containsAttribute(Attributes.locationDistance)) {
                TypeDeltaAlgorithm algorithm =  classPolicy.getTypeDeltaAlgorithm(Attributes.locationDistance);
                // The same flag-to-null conversion applies when the policy picks the algorithm.
                deltas = AttributeEngine.add(deltas, Engine.instance._locationDistance.delta(this._locationDistanceNull ? null : this._locationDistance,that._locationDistanceNull ? null : that._locationDistance,algorithm,context));
            }
            if (classPolicy.containsAttribute(Attributes.locationPosition)) {
                TypeDeltaAlgorithm algorithm =  classPolicy.getTypeDeltaAlgorithm(Attributes.locationPosition);
                deltas = AttributeEngine.add(deltas, Engine.instance._locationPosition.delta(this._locationPosition,that._locationPosition,algorithm,context));
            }
        }
        return deltas;
    }

    // ENGINE
    public static class Engine extends QueryParameters.Engine {
        /**
         * The shared singleton that holds the per-attribute engines used by every instance method
         * above, built as a concrete, non-final type.
         */
        public static final Engine instance = new Engine(AsGeoLocatedInQueryParameters.class,false,false);

        public AttributeEngine<Attributes> _objectTypes;
        public AttributeEngine<Attributes> _locationDistance;
        public AttributeEngine<Attributes> _locationPosition;
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One affecting-contexts set is shared by all three attribute engines. Each attribute
            // gets its own fresh contextual-engine and optionality maps, and all of them stay
            // empty.
            HashSet<ValidationContext> affectingContexts =  new HashSet<ValidationContext>();
            // Object types are handled as an array whose elements go through the EnvObjectType
            // enum engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(EnvObjectType.Engine.instance));
            Map<ValidationContext, TypeEngine>  contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _objectTypes = new AttributeEngine<Attributes>(Attributes.objectTypes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The distance is handled by an int engine, reused only after new maps are made, so
            // the attributes share no per-attribute maps.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _locationDistance = new AttributeEngine<Attributes>(Attributes.locationDistance, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The position is handled as an enum through the GeoLocatedInPosition engine.
            defaultEngine = new EnumTypeEngine(GeoLocatedInPosition.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _locationPosition = new AttributeEngine<Attributes>(Attributes.locationPosition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public AsGeoLocatedInQueryParameters create() {
            return new AsGeoLocatedInQueryParameters();
        }
    }

    // ATTRIBUTES enum
    public enum Attributes implements Versioned {
        /**
         * Every constant reports support for any version.
         */
        referencePeriod, objectTypes, locationDistance, locationPosition;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            boolean isSupported = true;
            return isSupported;
        }
    }
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Reports support for any version.
        boolean isSupported = true;
        return isSupported;
    }
}
