/*
 * Defines a model update type that adds no attributes of its own to ComposedAirspaceUpdate, so
 * copying, equality, hashing, validation and delta work is handed to the superclass first and then
 * tagged with this class's type id. A single Engine instance supplies new empty objects and
 * inherits its attribute engines from the parent engine. Validation and delta both record what
 * they have visited in the caller's context, so an object or pair met again in the same run
 * returns the stored result instead of being walked a second time.
 */
package selveria.cfmu.cua.domain.env.update.as;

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
 * AreaUpdate class.
 */
public class AreaUpdate
    extends ComposedAirspaceUpdate
{
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * TYPE ID.
     */
    public static final String TYPE_ID = "_env_update_as_AreaUpdate";

    /**
     *
     * Attributes enum.
     */
    public static enum Attributes
        implements Versioned
    {
        //
        // Elements
        //
        uuid,

        //
        // Elements
        //
        uid,

        //
        // Elements
        //
        bid,

        //
        // Elements
        //
        states;

        /**
         * Each of the four attribute constants reports support for every NMVersion, since this
         * returns true whatever the argument.
         */
        @Override
        public boolean isSupportedBy(final NMVersion arg0) //NOPMD
        {
            return true;
        }
    }

    /**
     * Engine.
     */
    public static class Engine
        extends ComposedAirspaceUpdate.Engine
    {
        /**
         * Engine instance.
         */
        public static final Engine instance = new Engine(AreaUpdate.class,
                                                         false,
                                                         false);

        /**
         * Creates an instance of Engine.
         */
        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal)
        {
            // The type and the abstract and final flags are passed unchanged to the parent engine,
            // which this engine extends without adding any attribute engines.
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Registers only the inherited attribute engines; nothing is added after this call
            // because AreaUpdate has no instance attributes of its own.
            super.initialise();


        }

        @Override
        public AreaUpdate create()
        {
            // Factory for an empty instance with every inherited attribute left at its default.
            return new AreaUpdate();
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        // Every NMVersion is accepted, so version checks never exclude this type.
        return true;
    }

    @Override
    public String typeId()
    {
        // This literal must match TYPE_ID, because the delta code compares typeId() values to
        // decide whether two objects are the same kind.
        return "_env_update_as_AreaUpdate";
    }

    @Override
    public Object deltaId()
    {
        // The object itself is the delta key, so deltas are matched by instance rather than by any
        // attribute value.
        return this;
    }

    /*
     * (non-Javadoc)
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#typeId(java.lang.Class)
     */
    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // A call from this class or its direct superclass gets this class's id; for example, an
        // invoker of ComposedAirspaceUpdate.class yields "_env_update_as_AreaUpdate". Any other
        // invoker falls through to the superclass's mapping.
        if (invokerClass == AreaUpdate.class
            || invokerClass == AreaUpdate.class.getSuperclass())
        {
            return "_env_update_as_AreaUpdate";
        }

        return super.typeId(invokerClass);
    }

    @Override
    public int hashCode()
    {
        // The hash comes only from inherited state, which matches deepEquals adding no checks of
        // its own.
        int code = super.hashCode();

        return code;
    }

    @Override
    public AreaUpdate copy()
    {
        // A shallow-looking copy() is really a deep copy that runs in a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context)
    {
        // The same instance is equal at once, without calling the superclass. Otherwise equality
        // needs the inherited attributes to match and o to be an AreaUpdate or a subclass of it.
        boolean equals = this == o; // NOPMD

        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof AreaUpdate)
            {
                equals = true; // NOPMD
            }
        }

        return equals; // NOPMD
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // When this object was already validated in this context, the stored result is returned,
        // which may be null when no error was found.
        if (context.wasVisited(this))
        {
			error =
            (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
        	// The object is marked as visited before validation starts, so a reference cycle that
        	// leads back here does not start validating it again.
        	context.setVisited(this);

			error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version)
    {
        // Inherited errors are gathered first. ClassTypeEngine.add then merges them with this
        // class's own attribute errors under this type id.
        ClassTypeValidationError error =
            super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        // This class has no element errors and no extra error map, so both are passed to the merge
        // as null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(),
                                    error,
                                    attributeValidationErrorList,
                                    emElementErrorsStr,
                                    validationErrorsStr);

        return error;
    }

    
    /**
     * Returns null, which stands for no attribute errors, because AreaUpdate declares no
     * attributes to check.
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                                     final NMVersion version)
    {
        // NOSONAR
        List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * When called, creates a deep copy equivalent to this.
     *
     * @param context the context.
     * @return the copy.
     */
    @Override
    public AreaUpdate deepCopy(final CopyContext context)
    {
        // The copy starts as an empty instance. deepCopyAttributes then fills in the inherited
        // state using the same context.
        AreaUpdate copy = new AreaUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * When called, copies all the supported attributes of this class into the specified receiver.
     *
     * @param copy the receiver.
     * @param context the copy context.
     */
    protected void deepCopyAttributes(final AreaUpdate copy,
                                      final CopyContext context)
    {
        // Only the superclass attributes exist to copy, so nothing follows this call.
        super.deepCopyAttributes(copy, context);


    }

    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed by the (this, o) pair, so comparing this object with two different
        // objects is tracked as two separate visits.
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
			delta =
            (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null other side is reported as a null delta with left false and right true, and no
            // attributes are compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta =
                    new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);

                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, only the two ids are recorded. For example, comparing
                // this object with an AuaUpdate gives left "_env_update_as_AreaUpdate" and right
                // "_env_update_as_AuaUpdate".
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta =
                    new StringTypeDelta();

                typeIdDelta.setLeft(typeId());

                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
				// Matching type ids are what allow o to be cast to AreaUpdate here.
				List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((AreaUpdate) o, context);

                // A null list means no attribute differs, so the delta stays null and the method
                // returns null for equal objects.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size for the delta object.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored in the context, so a pair with no differences has no
            // stored details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * When called, computes the the attribute deltas between this and that.
     *
     * @param that the one to compute the deltas with.
     * @param context the delta context.
     * @return the deltas.
     */
    protected List<AttributeDelta> deltaAttributes(final AreaUpdate that,
                                                   final DeltaContext context)
    {

    	// No attributes of its own are added, so the result is exactly what the superclass
    	// reports, null included.
    	List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }
}
