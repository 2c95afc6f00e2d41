/*
 * Models a terminal location element that adds a TerminalLocationElementType and an
 * EnvObjectHeader identifier to the attributes inherited from LocationElement. Equality,
 * validation, copying and delta computation each handle the inherited attributes through the
 * superclass and then the two own fields through attribute engines held by the Engine singleton.
 * Validation and delta memoise their results in the passed context, keyed by this object or by the
 * (this, other) identity pair. The engines are created in Engine.initialise, which must have run
 * before the instance operations use them.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.domain.env.TerminalLocationElementType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TerminalLocationElement extends LocationElement
{

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared with the other object's id in delta, and used as the lookup
     * key for a per-class delta policy.
     */
    public static final String TYPE_ID = "_env_rs_TerminalLocationElement";

    @Override
    public String typeId()
    {
        return  TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The instance itself serves as its delta identity.
        return  this;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Returns TYPE_ID for this class and for its direct superclass LocationElement, and
        // otherwise asks the superclass; for example, an invokerClass of LocationElement yields
        // "_env_rs_TerminalLocationElement".
        return invokerClass != TerminalLocationElement.class && invokerClass != TerminalLocationElement.class.getSuperclass() ?
            super.typeId(invokerClass) : TYPE_ID;
    }

    /**
     * An enum-valued attribute handled through an EnumTypeEngine, unlike the class-typed id below.
     */
    private TerminalLocationElementType _type;

    public void setType(final TerminalLocationElementType type)
    {
        this._type = type;
    }

    public TerminalLocationElementType getType()
    {
        return this._type;
    }

    /**
     * Class-typed attribute handled through a ClassTypeEngine over EnvObjectHeader's engine; the
     * setter accepts null.
     */
    private EnvObjectHeader _id;

    public void setId(final EnvObjectHeader id)
    {
        this._id = id;
    }

    public EnvObjectHeader getId()
    {
        return this._id;
    }

    @Override
    public int hashCode()
    {
        // Only the superclass hash is used; type and id do not contribute.
        int code = super.hashCode();

        return code;
    }

    @Override
    public TerminalLocationElement copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // Identical references are equal at once; otherwise the inherited attributes must match, o
        // must be a TerminalLocationElement, and type must match before id is compared.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof TerminalLocationElement)
        {
            final TerminalLocationElement that = (TerminalLocationElement) o;

            equals = Engine.instance._type.deepEquals(_type, that._type, context) && Engine.instance._id.deepEquals(_id, that._id,
                context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Setting the visited mark before validating makes a cyclic path back to this object
            // read the cached details rather than recurse; the finished result, even null, is
            // cached afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        // Folds the superclass error and this class's attribute errors into one error keyed by
        // typeId(), with no element error strings or validation-error map.
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // Validates type, then id, replacing the list each time with what AttributeEngine.add
        // returns.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));

        return errors;
    }

    @Override
    public TerminalLocationElement deepCopy(final CopyContext context)
    {
        final TerminalLocationElement copy = new TerminalLocationElement();

        // The copy receives inherited attributes first, then its own, through deepCopyAttributes.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final TerminalLocationElement copy, final CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        // Each own field is copied by its attribute engine and cast back from the engine's result.
        copy._type = (TerminalLocationElementType) Engine.instance._type.deepCopy(_type, context);
        copy._id = (EnvObjectHeader) Engine.instance._id.deepCopy(_id, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The (this, o) identity pair keys both the visited mark and the cached delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before comparison so a re-entrant comparison of the same pair returns the
            // details cached so far instead of looping.
            context.setVisited(identityPair);

            // When o is null the result is a null-delta with this side on the left and o on the
            // right.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((TerminalLocationElement) o, context);

                // When the attribute comparison yields a null list, delta stays null and nothing
                // is cached for the pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final TerminalLocationElement that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A policy found under TYPE_ID limits the comparison to the attributes it names, each with
        // its own algorithm; with no policy, both type and id are compared using the default
        // delta.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.type))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.id))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Lists only the two attributes declared here, used as the keys that a class delta policy is
     * checked against.
     */
    public static enum Attributes implements Versioned
    {
        type, id;

        @Override
        public boolean isSupportedBy(final NMVersion version)
        {

            // Every attribute is supported by every NMVersion.
            return true;
        }

    }

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        // This type is supported by every NMVersion.
        return true;
    }

    /**
     * Singleton of per-type metadata whose attribute engines back the instance methods through
     * Engine.instance.
     */
    public static class Engine extends LocationElement.Engine
    {

        /**
         * Created as neither abstract nor final; _type and _id remain null until initialise has
         * run.
         */
        public static final TerminalLocationElement.Engine instance = new TerminalLocationElement.Engine(TerminalLocationElement.class,
            false, false);

        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _id;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass engines are initialised first. Then type gets an EnumTypeEngine over
            // TerminalLocationElementType's engine, id gets a ClassTypeEngine over
            // EnvObjectHeader's engine, and each attribute has fresh empty contextual maps while
            // both share one affectingContexts set.
            super.initialise();

            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            defaultEngine = new EnumTypeEngine(TerminalLocationElementType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._type = new AttributeEngine<Attributes>(Attributes.type, true, defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);

            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
        }

        @Override
        public TerminalLocationElement create()
        {
            // Produces an empty instance with type and id unset.
            return new TerminalLocationElement();
        }

    }

}
