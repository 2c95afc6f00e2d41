/*
 * Holds two string-keyed maps: one maps each key to an object header, the other maps each key to a
 * change status. Equality, validation, copying and delta do no per-map work here; each hands both
 * maps to the matching attribute engine on the nested Engine singleton. Engine.initialise builds
 * those engines as map engines with string keys, using a class engine for EnvObjectHeader values
 * and an enum engine for ChangeStatus values. Validation and delta record each object or object
 * pair in their context before working on it and store the result afterwards, so shared or cyclic
 * references are not processed twice.
 */
package selveria.cfmu.adr.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.List;

/**
 * Instances are mutable: both fields are non-final, and the setters store whatever map reference
 * they receive, so later changes the caller makes to that map show through here.
 */
public final class TouchedObjects implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * typeId returns this, delta compares it with the other object's type id, and deltaAttributes
     * uses it as the key to look up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "adr_TouchedObjects";
    private java.util.Map<String, EnvObjectHeader> _headerMapping;
    private java.util.Map<String, ChangeStatus> _statusMapping;

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The instance itself is its delta identity.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // The invoker class is ignored, so every caller gets TYPE_ID.
        return typeId();
    }

    /**
     * Touched Headers.
     * @see Engine#_headerMapping
     */
    public void setHeaderMapping(final java.util.Map<String, EnvObjectHeader> _headerMapping)
    {
        this._headerMapping = _headerMapping;
    }
    public java.util.Map<String, EnvObjectHeader> getHeaderMapping()
    {
        return _headerMapping;
    }

    /**
     * Defines the change status of each touched object.
     * @see Engine#_statusMapping
     */
    public void setStatusMapping(final java.util.Map<String, ChangeStatus> _statusMapping)
    {
        this._statusMapping = _statusMapping;
    }
    public java.util.Map<String, ChangeStatus> getStatusMapping()
    {
        return _statusMapping;
    }


    @Override
    public int hashCode()
    {
        // The constant 0 keeps hashCode consistent with the deep equals for any map contents, but
        // every instance lands in the same hash bucket.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o)
    {
        // Only ComplexModelObject arguments reach deepEquals, under an IEM context; there a
        // non-TouchedObjects still compares unequal.
        return (o instanceof ComplexModelObject) ? deepEquals((ComplexModelObject)o, new EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM)) : false;
    }

/**
 * Used when a caller gives no version: validate(role) and validate(context) both fall through to
 * it.
 */
private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version)
    {
        // Builds a fresh IEM context with the DEFAULT validation context, so nothing is shared
        // with earlier validation runs.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public TouchedObjects copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(
        @SuppressWarnings("unused") final ComplexModelObject o,
        @SuppressWarnings("unused") final EqualsContext context)
    {
        // Reference equality short-circuits; otherwise each map pair is compared by its attribute
        // engine, and both must match.
        boolean equals = this == o;
        if(!equals && o instanceof TouchedObjects)
        {
            final TouchedObjects that = (TouchedObjects)o;
            equals = Engine.instance._headerMapping.deepEquals(this._headerMapping, that._headerMapping, context) &&
                Engine.instance._statusMapping.deepEquals(this._statusMapping, that._statusMapping, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An object already reached in this context, for example through a shared or cyclic
        // reference, returns the stored result instead of validating again.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marking happens before validateClass runs, so a re-entry during validation finds the
            // object visited before its details are stored.
            context.setVisited(this); // Prevent infinite loops
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // As written, isSupportedBy accepts every version, so the version alone adds no error
        // here; attribute errors can still be reported.
        if(! isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final java.util.Map<String,List<ValidationError>> validationErrorsStr = null;

        // There are no element-level or keyed validation errors for this class, so
        // ClassTypeEngine.add combines only the class error and the attribute errors.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // AttributeEngine.add builds the list starting from null, so the result stays null unless
        // an attribute engine reports an error.
        errors = AttributeEngine.add(errors, Engine.instance._headerMapping.validate(_headerMapping, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._statusMapping.validate(_statusMapping, context, version));

        return errors;
    }

    @Override
    public TouchedObjects deepCopy(final CopyContext context)
    {
        // Creates an empty instance and fills it from this one's maps through the attribute
        // engines, passing the same copy context to both.
        final TouchedObjects copy = new TouchedObjects();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final TouchedObjects copy, final CopyContext context)
    {
        // The engine's copy result is cast back to a raw Map so it can be assigned to the typed
        // field.
        copy._headerMapping = (java.util.Map)Engine.instance._headerMapping.deepCopy(this._headerMapping, context);
        copy._statusMapping = (java.util.Map)Engine.instance._statusMapping.deepCopy(this._statusMapping, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Keying on the (this, o) pair lets a repeated comparison of the same two objects reuse
        // the earlier result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair); // Prevent infinite loops

            // Left FALSE and right TRUE record that this side is non-null while the other is null.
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
                // The cast relies on the type ids having matched above.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((TouchedObjects)o, context);
                // A null list means no attribute differed, so delta stays null and equal objects
                // yield null.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored, so equal pairs stay marked visited without stored
            // details.
            if (delta != null)
            {
                 context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    protected List<AttributeDelta> deltaAttributes(final TouchedObjects that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // With no policy for this type, both maps are compared using the engines' default
        // comparison. With a policy, only the attributes it lists are compared, each with the
        // algorithm the policy assigns. For example, a policy listing only statusMapping ignores
        // header differences.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._headerMapping.delta(this._headerMapping, that._headerMapping, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._statusMapping.delta(this._statusMapping, that._statusMapping, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.headerMapping))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.headerMapping);
                deltas = AttributeEngine.add(deltas, Engine.instance._headerMapping.delta(this._headerMapping, that._headerMapping, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.statusMapping))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.statusMapping);
                deltas = AttributeEngine.add(deltas, Engine.instance._statusMapping.delta(this._statusMapping, that._statusMapping, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the two attributes; the enum constants identify attribute engines and are the keys
     * checked in a ClassDeltaPolicy.
     */
    public static enum Attributes implements Versioned
{
        headerMapping, statusMapping;

    @Override
        public boolean isSupportedBy(final NMVersion version)
    {
        // Every version supports both attributes.
        return true;
    }
}

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    /**
     * Singleton metadata for the class: it owns one attribute engine per field and creates empty
     * instances.
     */
    public static final class Engine extends ClassEngine
    {
        /**
         * The flags passed are not abstract and final, matching the final class.
         */
        public static final Engine instance = new Engine(TouchedObjects.class, false, true);
        /**
         * Both attribute engines are null until initialise assigns them; every deepEquals,
         * validate, deepCopy and delta call dereferences them.
         */
        public AttributeEngine<Attributes> _headerMapping;
        public AttributeEngine<Attributes> _statusMapping;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
            super((Class)type, isAbstract, isFinal);
        }

    @Override
    protected void initialise()
    {
        super.initialise();
            // One empty set is shared by both attribute engines as their affecting contexts.
            final java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = null;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = null;
            // Header values are checked and copied through EnvObjectHeader's class engine; keys
            // use a string engine for the IEM model.
            defaultEngine = new MapTypeEngine(null, null, false, false, false, false,
                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null),
                new ClassTypeEngine(EnvObjectHeader.Engine.instance));
            // New empty maps per attribute mean no context-specific engine or optionality is
            // registered, leaving only the default engine.
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _headerMapping = new AttributeEngine<Attributes>(Attributes.headerMapping, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Status values go through ChangeStatus's enum engine, with the same string-key engine
            // as the headers.
            defaultEngine = new MapTypeEngine(null, null, false, false, false, false,
                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null),
                new EnumTypeEngine(ChangeStatus.Engine.instance));
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _statusMapping = new AttributeEngine<Attributes>(Attributes.statusMapping, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

    @Override
    public TouchedObjects create()
    {
        // The new instance has both maps null until set or copied into.
        return new TouchedObjects();
    }

    }
}
