package selveria.cfmu.cua.config.editable.common2;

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
 * Concrete, final list type whose items are strings. It adds no attributes to MiscellaneousList
 * and relies on it for all attribute handling.
 */
@SuppressWarnings("all")
public final class MiscellaneousFileResourceList
        extends MiscellaneousList<String>
{
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousFileResourceList";
    private static final long serialVersionUID = 1;

    /**
     * Only inherited attributes, items among them. Each is supported by every NMVersion.
     */
    public enum Attributes
            implements Versioned
    {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        items,
        ;

        @Override
        public boolean isSupportedBy(
                final NMVersion version)
                {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(
            final NMVersion version)
    {
        return true;
    }


    /* methods */

    /**
     * Gets unique logical id of type hierarchy
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Gets identifier which can be used as a key in a hash map
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Gets context specific unique logical id of type hierarchy
     */
    @Override
    public String typeId(
            final Class<?> invokerClass)
    {
        // Answers with this type's id for this class and its direct superclass. Any other invoker
        // is passed up the hierarchy.
        return (invokerClass == MiscellaneousFileResourceList.class || invokerClass == MiscellaneousFileResourceList.class.getSuperclass()) ? TYPE_ID : super
                .typeId(invokerClass);
    }

    /**
     * Returns the hash code for this object.
     */
    @Override
    public int hashCode()
    {
        // The hash is the superclass hash unchanged, matching deepEquals, which adds no
        // comparisons of its own.
        int code = super.hashCode();

        return code;
    }

    /**
     * Gets a new instance of this class deep copied from this
     *
     * @return the new instance
     */
    @Override
    public MiscellaneousFileResourceList copy()
    {
        return deepCopy(new CopyContext(
                ExchangeModelType.IEM));
    }

    /**
     * Returns true if and only if this and the supplied object are deep-equal as defined
     * by the generated model definition. Referenced objects are like-for-like compared, unless they
     * have already been visited and matched in which case they are considered trivially equal.
     *
     * @param o the object to compare against
     * @return true if equal, otherwise false
     */
    @Override
    public boolean deepEquals(
            final ComplexModelObject    o,
            final EqualsContext         context)
    {
        boolean equals = this == o;
        // Equality rests entirely on the superclass comparison plus the type check. Another list
        // type with the same items is not equal.
        if(!equals && super.deepEquals(o, context) && o instanceof MiscellaneousFileResourceList)
        {
            equals = true;
        }

        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(
            final ValidateContext   context,
            final NMVersion         version)
    {
        ClassTypeValidationError error = null;
        // Results are kept per context, so a list reached twice in one pass is validated once.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else
        {
            // Marked visited before validating, so a cycle leading back to this list does not
            // recurse.
            context.setVisited(this);

            error = validateClass(
                    context,
                    version);

            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassTypeValidationError validateClass(
            final ValidateContext   context,
            final NMVersion         version)
    {
        final ClassTypeValidationError error = super.validateClass(
                context,
                version);
        
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context,
                version);
                
        // This type contributes no element-level or keyed errors.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(
                typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Validate each attribute of this type that applies to the supplied version.
     * This type declares no attributes of its own, so there are never any errors.
     *
     * @param context   the current validation context
     * @param version   the exchange model version
     * @return always null
     */
    private static List<AttributeValidationError> validateAttributes(
            final ValidateContext   context,
            final NMVersion         version)
    {
        List<AttributeValidationError> errors = null;
    
        return errors;
    }

    /**
     * Gets a new deep-copy of this instance.
     *
     * @param context the copy context containing any advice about the copy eg. the NM version
     * @return the new instance
     * @dmrs.pre "context == null : false" "Context must be specified."
     */
    @Override
    public MiscellaneousFileResourceList deepCopy(
            final CopyContext   context)
    {
        final MiscellaneousFileResourceList copy = new MiscellaneousFileResourceList();

        // All copying, items included, happens in the superclass.
        deepCopyAttributes(
                copy,
                context);

        return copy;
    }

    /**
     * Deep copies this instance's attributes to the supplied copy instance.
     * <br>NB: Internal implementation helper method. Not for general use.
     *
     * @param copy the object to copy to
     * @param context the 'context' of the copy to be made
     * @dmrs.pre "copy == null : false" "Copy instance to copy to must be not be null."
     * @dmrs.pre "context == null : false" "Context must be specified."
     */
    protected void deepCopyAttributes(
            final MiscellaneousFileResourceList    copy,
            final CopyContext           context)
    {
        super.deepCopyAttributes(
                copy,
                context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(
            final ModelObject   o,
            final DeltaContext  context)
    {
        ClassTypeDelta delta = null;

        // The memo is keyed on this list paired with the other, so repeating a comparison in one
        // pass reuses its result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else
        {
            context.setVisited(identityPair);

            // The other side is absent: left false marks this side present, right true marks the
            // other null.
            if(o == null)
            {
                // object not present in other model
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else
            {
               // take delta using this object's attributes to produce "left" and that objects attributes to produce "right"

                final List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (MiscellaneousFileResourceList)o,
                        context);
                // A null list means nothing differs, so delta stays null for equal lists.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored. An unchanged pair is still marked visited.
            if(delta != null)
            {
                context.setVisitedDetails(
                        identityPair,
                        delta);
            }
        }

        return delta;
    }

    /**
     * {@inheritDoc}
     */
    protected List<AttributeDelta> deltaAttributes(
            final MiscellaneousFileResourceList   that,
            final DeltaContext      context)
    {
        // This type neither looks up a delta policy nor compares anything itself. Whatever the
        // superclass reports is returned as is.
        List<AttributeDelta> deltas = super.deltaAttributes(
                that,
                context);

        return deltas;
    }

    /*
     * Engines
     */

    /**
     * Model definition engine for this type
     */
    public static final class Engine
      extends MiscellaneousList.Engine
    {
        /**
         * Single shared engine for this type, marked not abstract and final.
         */
        public static final Engine instance =
                new Engine(MiscellaneousFileResourceList.class, false, true);              // CONCRETE type.

        /**
         * Constructor - not for general use, internal use only
         * <br>NB: Internal implementation helper method. Not for general use.
         *
         * @param type the class that this engine is associated with
         * @param isAbstract true if type represents an abstract type, otherwise false
         * @param isFinal true if type represents a final type (i.e. no subtypes), otherwise false
         * @dmrs.pre "type == null : false" "Type must be specified."
         */
        protected Engine(
                final Class<?>  type,
                final boolean   isAbstract,
                final boolean   isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise static instance
         */
        @Override
        protected void initialise()
        {
            // No attribute engines are added here, since the type declares no attributes of its
            // own.
            super.initialise();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public MiscellaneousFileResourceList create()
        {
            return new MiscellaneousFileResourceList();
        }
    }
}
