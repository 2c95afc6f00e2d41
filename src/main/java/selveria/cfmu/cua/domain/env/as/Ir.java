/*
 * Ir is an elementary airspace that declares no attributes of its own: hashing, equality,
 * validation, copying and delta computation each run the ElementaryAirspace logic and add nothing
 * further. Its type id labels it in delta and validation results, and the Discriminator enum turns
 * the id reported through typeId(Ir.class) into a constant. Validation and delta keep the same
 * per-context visit records as the parent class, so each object or object pair is handled once per
 * context.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Class Ir
 */
public class Ir
    extends ElementaryAirspace
{

    //
    // Constants
    //
    private static final long serialVersionUID = 1L;

    //
    // Static Methods
    //

    public enum Discriminator {
        _env_as_Ir,
        _env_as_Uir,
        _env_as_FirN,
        _env_as_FirP,
        _env_as_Ota,
        _env_as_Fir,
        _env_as_UirP
    }

    /**
     * Enum.valueOf throws IllegalArgumentException when the id is not one of the listed names; for
     * a plain Ir, typeId(Ir.class) returns TYPE_ID, which gives _env_as_Ir.
     */
    public static Discriminator discriminator(Ir value) {
        return Discriminator.valueOf(value.typeId(Ir.class));
    }

    //
    // Fields
    //

    /**
     * The type id
     */
    public static final String TYPE_ID = "_env_as_Ir";

    //
    // Constructors
    //

    /**
     * Ir constructor
     */
    public Ir()
    {
        super();
    }

    //
    // Methods
    //

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers TYPE_ID when asked from Ir or its direct superclass, so
     * typeId(ElementaryAirspace.class) on an Ir gives _env_as_Ir; any other invoker class is
     * passed up to the superclass.
     */
    public String typeId(Class<?> invokerClass)
    {
        boolean invokerRegistered =
            (invokerClass == Ir.class)
            || (invokerClass == Ir.class.getSuperclass());
        return invokerRegistered ? TYPE_ID : super.typeId(invokerClass);
    }

    public int hashCode()
    {
        int code;

        code = super.hashCode();
        return code;
    }

    public Ir copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * With no attributes of its own, an object is equal when it is the same reference, or when the
     * superclass comparison succeeds and it is an Ir; instances of Ir subclasses also pass the
     * instanceof test.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof Ir)
        {
            equals = true;
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Results are memoised per context as in the parent class; marking the object before
        // validateClass lets a recursive revisit return early.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // The superclass result already covers the inherited attributes; the attribute list added
        // here is always null, so Ir contributes no attribute errors of its own.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Returns null because Ir declares no attributes to check.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public Ir deepCopy(CopyContext context)
    {
        // Creating an Ir, not a superclass instance, keeps the copy's type id the same as the
        // source's.
        Ir copy = new Ir();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Ir copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Follows the parent's outcome rules: a null o gives a null delta, a different type id gives a
     * type-id delta, and matching types compare the inherited attributes; the result is null when
     * nothing differs.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Ir) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

    protected List<AttributeDelta> deltaAttributes(Ir that, DeltaContext context)
    {
        // Every attribute difference comes from the ElementaryAirspace attributes.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    //
    // Other Methods
    //

    public enum Attributes implements Versioned
    {
        /**
         * Lists five attribute keys; none of them is referenced by Ir's own methods, which leave
         * attribute handling to the superclass.
         */
        uuid,
        uid,
        bid,
        states,
        expandedAvailability;
        // These attributes are all supported by all versions.
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * Reports support for every version.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

    public static class Engine extends ElementaryAirspace.Engine
    {
        /**
         * Singleton engine for Ir, created as neither abstract nor final.
         */
        public static final Engine instance = new Engine(Ir.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Registers no attribute engines beyond those the superclass engine sets up.
         */
        protected void initialise() {
            super.initialise();
        }

        public Ir create() {
            return new Ir();
        }
    }
}
