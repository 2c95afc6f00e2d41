/*
 * Defines a model-object type that has no attributes of its own beyond those of
 * AbstractDbqFlightGeneral and is identified by its own type id. Copying, equality, validation and
 * delta computation pass the inherited attributes to the superclass. Around that call, each adds
 * only what this type needs: the type id check, the class test, and wrapping the results.
 * Validation and delta results are cached in the context passed in, keyed by the object or by the
 * pair of compared objects, so one context handles each object or pair once. The nested Engine
 * holds a shared instance that creates empty objects of this type.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbqFlightGeneralSuspAs extends AbstractDbqFlightGeneral
{
    private static final long serialVersionUID = 1L;

    /** Type IDs */
    public static final String TYPE_ID = "_atfcm_DbqFlightGeneralSuspAs";

    /** Type Id */
    @Override
	public String typeId()
    {
        return TYPE_ID;
    }

    /** @see ModelObject#deltaId() */
    @Override
	public Object deltaId()
    {
        // Returns the instance itself as its delta identity, not a value built from its
        // attributes.
        return this;
    }

    /** @see ModelObject#typeId() */
    @Override
	public String typeId(final Class<?> invokerClass)
    {
        /*
         * We want the type-id for this class, not this instances class
        */
        if ((invokerClass != DbqFlightGeneralSuspAs.class) &&
            (invokerClass != DbqFlightGeneralSuspAs.class.getSuperclass()))
        {
            return super.typeId(invokerClass);
        }
        else
        {
            // For example, an invoker of DbqFlightGeneralSuspAs.class or
            // AbstractDbqFlightGeneral.class both get TYPE_ID here, while any other class gets the
            // superclass's answer.
            return TYPE_ID;
        }
    }

    /** hashcode */
    public int hashCode()
    {
        // There are no own fields to mix in, so the hash is the superclass value unchanged, in
        // line with deepEquals comparing only inherited state plus a class test.
        int hashCode = super.hashCode();


        return hashCode;
    }

   /** Copy */
    public DbqFlightGeneralSuspAs copy()
    {
        // Starts from a new copy context of the IEM exchange model type on each call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(
            final ComplexModelObject obj,
            final EqualsContext context) 
    	{
        // The same reference counts as equal without consulting the superclass.
        boolean equals = (this == obj);
        if (!equals
            && super.deepEquals(obj, context))
        {
            // Inherited state already matched, but the object must also be this class or a
            // subclass of it. A sibling subtype with equal inherited values still gives false.
            if (obj instanceof DbqFlightGeneralSuspAs)
            {
                equals = true;
            }
        }

        return equals;
    }

    @Override
	public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Each object is validated once per context; a repeat visit returns whatever was stored
        // for it.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validating, so a path that leads back to this object during
            // validateClass takes the branch above instead of validating again.
            context.setVisited(this);

            error = validateClass(context, version);

            // Stores the result even when it is null, so later visits reuse it.
            context.setVisitedDetails(this,error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        // Errors from inherited attributes are merged below with this class's own, which are none.
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or keyed error collections apply to this type, so both are passed as
        // null.
        String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Combines the inherited error, the attribute list and the two null collections under this
        // class's type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // There are no attributes to check, so this returns null on every call, not an empty list.
        final List<AttributeValidationError> errors = null;

        return errors;
    }

    /** Deep copy*/
    public DbqFlightGeneralSuspAs deepCopy(final CopyContext context)
    {
        // A blank instance of the concrete class is built first, so the copy keeps this exact
        // type.
        final DbqFlightGeneralSuspAs copy = new DbqFlightGeneralSuspAs();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(
        final DbqFlightGeneralSuspAs copy,
        final CopyContext context)
    {
        // Only inherited attributes exist, so the copy is complete once the superclass has filled
        // them in.
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed on this object together with o, so each compared pair is handled once
        // per context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before any work, so reaching the same pair again during deltaAttributes takes
            // the cached branch instead of comparing again.
            context.setVisited(identityPair);

            // A null counterpart is recorded as a null delta, left false and right true, with no
            // type or attribute comparison.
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
                // Differing type ids, for example TYPE_ID against a sibling's id, give only a type
                // id delta. Attributes are not compared, and the cast in the next branch is never
                // reached.
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The type ids match, so o is cast to this class and the superclass collects the
                // inherited attribute differences.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqFlightGeneralSuspAs) o, context);

                // A null list leaves delta null, and the method returns null for this pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    // Only this branch sets the type id and attaches attribute deltas.
                    delta.setTypeId(typeId());

                    // The list is copied into an array of exactly its size, because
                    // setAttributeDeltas takes an array.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // A null result is not stored; only the visited mark stays for this pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DbqFlightGeneralSuspAs that,
                                                   final DeltaContext context)
    {
        // With no own attributes, the superclass list is returned as is, including when it is
        // null.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Attributes enumerations
     */
    public enum Attributes implements Versioned
    {
        /**
         * This lone placeholder constant keeps the enum declarable when there are no attributes to
         * list.
         */
        delegate // PADDING ITEM IN CASE NO ATTRIBUTES FOR ENUMERATION
        ;

        public boolean isSupportedBy(final NMVersion version)
        {
            // The placeholder is supported by every version.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        // This type reports itself as supported by every version.
        return true;
    }

    /** The Engine */
    public static class Engine extends AbstractDbqFlightGeneral.Engine
    {
        /**
         * Shared engine for this type, built as neither abstract nor final.
         */
        public static final DbqFlightGeneralSuspAs.Engine instance = new DbqFlightGeneralSuspAs.Engine(DbqFlightGeneralSuspAs.class,false,false);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // Adds nothing to the superclass initialisation, since this type has no attributes.
            super.initialise();
        }

        public DbqFlightGeneralSuspAs create()
        {
            // Returns a new empty instance on each call, the same starting point deepCopy uses.
            return new DbqFlightGeneralSuspAs();
        }
    }
}
