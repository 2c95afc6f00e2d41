/*
 * A model object holding a start and an end screen location plus a pan flag that can be left
 * undefined. The flag is kept as a boolean value together with a separate null marker, and the
 * getter throws while the flag is undefined. Equality, validation, copying and delta computation
 * all work through one attribute engine per field, held by the shared Engine.instance and built in
 * its initialise method. The convenience entry points create fresh IEM contexts and use
 * CURRENT_VERSION when no version is given. Validation and delta record visited objects or pairs
 * in their contexts, so repeated or cyclic references are handled once.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import java.util.Set;

/*
 * Specifies the start and end positions of a transformation in the viewport shown on screen.
 */
public class TransformationVector
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_map_TransformationVector";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // The invoker class is ignored, and the id is always this class's own.
        return typeId();
    }

    /* Location on the screen from which the transformation starts.
     */
    private ScreenCoordinate _startScreenLocation;

    public void setStartScreenLocation(ScreenCoordinate startScreenLocation)
    {
        _startScreenLocation = startScreenLocation;
    }

    public ScreenCoordinate getStartScreenLocation()
    {
        return _startScreenLocation;
    }

    /* Location on the screen to which the transformation ends.
     */
    private ScreenCoordinate _endScreenLocation;

    public void setEndScreenLocation(ScreenCoordinate endScreenLocation)
    {
        _endScreenLocation = endScreenLocation;
    }

    public ScreenCoordinate getEndScreenLocation()
    {
        return _endScreenLocation;
    }

    /**
     * Holds a meaningful value only while _panNull is false.
     */
    private boolean _pan;

    /**
     * The flag starts out undefined and stays so until setPan is called.
     */
    private boolean _panNull = true;

    public void setPan(boolean pan)
    {
        _pan = pan;
        // Storing a value also clears the undefined marker.
        _panNull = false;
    }

    public boolean getPan()
    {
        if (_panNull) {
            // Reading the flag while it is undefined throws rather than returning the default
            // false.
            throw new UndefinedPrimitiveFieldException("pan");
        }
        return _pan;
    }

    public void setPanNull()
    {
        // Only the marker is reset, and the old _pan value is kept. Readers treat it as absent,
        // but copying still carries it along with the marker.
        _panNull = true;
    }

    public boolean isPanNull()
    {
        return _panNull;
    }

    public int hashCode()
    {
        // Every instance hashes to 0, which stays consistent with the deepEquals-based equals
        // whatever the field values are.
        final int code = 0;
        return code;
    }

    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject) {
            // Any non-model object, null included, is unequal, and model objects are compared in
            // depth in a fresh IEM context.
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the overloads that take none.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Wraps the default validation context and the role into a fresh IEM context.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public TransformationVector copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (!equals && o instanceof TransformationVector) {
            final TransformationVector that = (TransformationVector) o;
            // Each field is compared through its attribute engine, and the chain stops at the
            // first difference. Pan is compared using both its value and its null marker, so two
            // undefined flags can match even if their stored values differ.
            equals = Engine.instance._startScreenLocation.deepEquals(_startScreenLocation, that._startScreenLocation, context)
                  && Engine.instance._endScreenLocation.deepEquals(_endScreenLocation, that._endScreenLocation, context)
                  && Engine.instance._pan.deepEquals(_pan, _panNull, that._pan, that._panNull, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored error instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marking the object visited first keeps cycles through the coordinates from recursing
            // without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // With this class's isSupportedBy, which accepts every version, error stays null.
        // Attributes are still checked either way.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String []emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // Errors starts as null and each AttributeEngine.add folds in one field's result, so the
        // result stays null when all three fields pass.
        errors = AttributeEngine.add(errors, Engine.instance._startScreenLocation.validate(_startScreenLocation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endScreenLocation.validate(_endScreenLocation, context, version));
        // Pan is checked with its null marker, so being undefined is judged by the attribute
        // engine and not by the raw false default.
        errors = AttributeEngine.add(errors, Engine.instance._pan.validate(_pan, _panNull, context, version));
        return errors;
    }

    public TransformationVector deepCopy(CopyContext context)
    {
        TransformationVector copy = new TransformationVector();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TransformationVector copy, CopyContext context)
    {
        // Both coordinates are copied through their engines with the shared context, which gives
        // deep copies instead of shared references.
        copy._startScreenLocation = (ScreenCoordinate) Engine.instance._startScreenLocation.deepCopy(_startScreenLocation, context);
        copy._endScreenLocation = (ScreenCoordinate) Engine.instance._endScreenLocation.deepCopy(_endScreenLocation, context);
        // The value and the marker are copied together, so an undefined flag stays undefined in
        // the copy.
        copy._pan = _pan;
        copy._panNull = _panNull;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        // Check for nulls and identity
        ClassTypeDelta delta = null;
        // The identity pair of this and o is the key for the visit record in the context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)==true) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null other object gives only a null delta, left false and right true.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Equal type ids make the cast possible. A null list means every field matches, so
                // no delta is built and null is returned.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((TransformationVector) o, context);
                if (attributeDeltaList!=null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta []attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored against the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TransformationVector that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The context may hold a policy for this type that limits which fields are compared and
        // how each one is compared.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy==null) {
            // Without a policy, all three fields are compared with their default algorithms.
            deltas = AttributeEngine.add(deltas, Engine.instance._startScreenLocation.delta(_startScreenLocation, that._startScreenLocation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._endScreenLocation.delta(_endScreenLocation, that._endScreenLocation, context));
            // An undefined pan becomes null before comparing. For example, an undefined flag on
            // this side and true on the other gives delta(null, TRUE).
            deltas = AttributeEngine.add(deltas, Engine.instance._pan.delta(_panNull ? null : Boolean.valueOf(_pan),
                                                      that._panNull ? null : Boolean.valueOf(that._pan),
                                                      context));
        }
        else {
            // With a policy, only the fields it lists are compared, each using the algorithm the
            // policy gives for that field. Fields it leaves out never produce a delta.
            if (classPolicy.containsAttribute(Attributes.startScreenLocation) == true) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startScreenLocation);
                deltas = AttributeEngine.add(deltas, Engine.instance._startScreenLocation.delta(_startScreenLocation, that._startScreenLocation, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.endScreenLocation) == true) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endScreenLocation);
                deltas = AttributeEngine.add(deltas, Engine.instance._endScreenLocation.delta(_endScreenLocation, that._endScreenLocation, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.pan) == true) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pan);
                deltas = AttributeEngine.add(deltas, Engine.instance._pan.delta(_panNull ? null : Boolean.valueOf(_pan),
                                                          that._panNull ? null : Boolean.valueOf(that._pan),
                                                          algorithm,
                                                          context));
            }
        }
        return deltas;
    }

    public enum Attributes implements Versioned
    {
        startScreenLocation,

        endScreenLocation,

        pan;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    };

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
        extends ClassEngine
    {
        /**
         * Shared engine for this type, built as neither abstract nor final. Its attribute engine
         * fields are filled in by initialise.
         */
        public static final Engine instance = new Engine(TransformationVector.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * These stay null until initialise has run, and all the model methods above read them.
         */
        public AttributeEngine<Attributes> _startScreenLocation;
        public AttributeEngine<Attributes> _endScreenLocation;
        public AttributeEngine<Attributes> _pan;

        protected void initialise()
        {
            super.initialise();

            // shared by all attribute engines of this class
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet();
            {
                final TypeEngine defaultEngine = new ClassTypeEngine(ScreenCoordinate.Engine.instance);
                // Both contextual maps are left empty, so each coordinate has only its default
                // ScreenCoordinate engine and no per-context optionality.
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap();
                _startScreenLocation = new AttributeEngine(Attributes.startScreenLocation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                final TypeEngine defaultEngine = new ClassTypeEngine(ScreenCoordinate.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap();
                _endScreenLocation = new AttributeEngine(Attributes.endScreenLocation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Pan uses a boolean type engine, which gets the value as a Boolean, or null when
                // the flag is undefined, from deltaAttributes.
                final TypeEngine defaultEngine = new BooleanTypeEngine();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap();
                _pan = new AttributeEngine(Attributes.pan, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        public TransformationVector create()
        {
            return new TransformationVector();
        }
    }

}
