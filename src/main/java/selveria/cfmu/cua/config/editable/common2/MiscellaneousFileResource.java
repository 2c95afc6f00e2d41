package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete, final model type that adds a single string attribute, path, to what MiscellaneousItem
 * already holds.
 */
@SuppressWarnings("all")
public final class MiscellaneousFileResource
        extends MiscellaneousItem
{
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousFileResource";
    private static final long serialVersionUID = 1;

    /**
     * Names the inherited attributes plus path. Every attribute reports itself supported by every
     * NMVersion, so none is dropped for any version.
     */
    public enum Attributes
            implements Versioned
    {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        path,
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

    private String _path;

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
        // Answers with this type's id when asked by this class or its direct superclass, so code
        // in MiscellaneousItem that asks on its own behalf gets this type's id. Any other invoker
        // is passed up the hierarchy.
        return (invokerClass == MiscellaneousFileResource.class || invokerClass == MiscellaneousFileResource.class.getSuperclass()) ? TYPE_ID : super
                .typeId(invokerClass);
    }
    /**
     * Sets the path attribute
     */
    public void setPath(
            final String    path)
    {
        _path = path;
    }

    /**
     * Gets the path attribute
     */
    public String getPath()
    {
        return _path;
    }

    /**
     * Returns the hash code for this object.
     */
    @Override
    public int hashCode()
    {
        // _path is not mixed in, so the hash comes from the superclass alone. Two objects
        // differing only in path share a hash code, which stays consistent with deepEquals.
        int code = super.hashCode();

        return code;
    }

    /**
     * Gets a new instance of this class deep copied from this
     *
     * @return the new instance
     */
    @Override
    public MiscellaneousFileResource copy()
    {
        // A plain copy always uses the IEM exchange model type in its copy context.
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
        // The superclass attributes are compared before the instanceof test, so the cast below is
        // reached only for another MiscellaneousFileResource.
        if(!equals && super.deepEquals(o, context) && o instanceof MiscellaneousFileResource)
        {
            final MiscellaneousFileResource that = (MiscellaneousFileResource)o;

            // Path goes through its attribute engine rather than String.equals, so null and
            // context handling follow the engine.
            equals = Engine.instance._path.deepEquals(_path, that._path, context);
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
        // Results are kept per context, so an object reached twice in one pass is validated once
        // and later visits reuse the stored error.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else
        {
            // Marked visited before validating, so a reference cycle leading back here does not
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
                
        // This type contributes no element-level or keyed errors, so both are passed as null.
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
     *
     * @param context   the current validation context
     * @param version   the exchange model version
     * @return the attribute validation errors, or null for none
     */    
    private List<AttributeValidationError> validateAttributes(
            final ValidateContext   context,
            final NMVersion         version)
    {
        // Null means no errors. AttributeEngine.add builds the list only when the path engine
        // reports something.
        List<AttributeValidationError> errors = null;
    
        
        errors = AttributeEngine.add(
                errors,
                Engine.instance._path.validate(_path, context, version));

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
    public MiscellaneousFileResource deepCopy(
            final CopyContext   context)
    {
        final MiscellaneousFileResource copy = new MiscellaneousFileResource();

        // The superclass attributes are copied first, then path.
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
            final MiscellaneousFileResource    copy,
            final CopyContext           context)
    {
        super.deepCopyAttributes(
                copy,
                context);

        copy._path = (String)Engine.instance._path.deepCopy(_path, context);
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

        // The memo is keyed on this object paired with the other, so the same pair compared again
        // in one pass reuses its first result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else
        {
            context.setVisited(identityPair);

            // The other side is absent: the null delta records this side as present (false) and
            // the other as null (true).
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
                        (MiscellaneousFileResource)o,
                        context);
                // A null list means no attribute differs, so delta stays null and equal objects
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

            // Only a non-null delta is stored. A pair with no difference is still marked visited,
            // but it has no stored details.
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
            final MiscellaneousFileResource   that,
            final DeltaContext      context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(
                that,
                context);
        
        // A policy registered under TYPE_ID selects which attributes are compared. With no policy,
        // path is always compared using its default algorithm.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(
                TYPE_ID);
        if(classPolicy == null)
        {
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._path.delta(_path, that._path, context));
        } else
        {
            // Under a policy, path is compared only if the policy names it, and then with the
            // algorithm the policy gives for it.
            if(classPolicy.containsAttribute(Attributes.path))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.path);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._path.delta(_path, that._path, algorithm, context));
            }
        }

        return deltas;
    }

    /*
     * Engines
     */

    /**
     * Model definition engine for this type
     */
    public static final class Engine
      extends MiscellaneousItem.Engine
    {
        /**
         * Single shared engine for this type, marked not abstract and final.
         */
        public static final Engine instance =
                new Engine(MiscellaneousFileResource.class, false, true);              // CONCRETE type.

        public AttributeEngine<Attributes> _path;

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
            super.initialise();

            // No validation context affects path, so it is validated the same way everywhere.
            final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new StringTypeEngine(
                    ExchangeModelType.IEM,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null);
            // Both maps are left empty: path has no context-specific type engine or presence rule
            // and always uses the default string engine.
            final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            
            
            final Map<ValidationContext, AttributePresence> contextualOptionality=new HashMap<ValidationContext, AttributePresence>();
            _path = new AttributeEngine<Attributes>(
                  Attributes.path,
                  false,
                  defaultEngine,
                  contextualEngines,
                  contextualOptionality,
                  affectingContexts);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public MiscellaneousFileResource create()
        {
            return new MiscellaneousFileResource();
        }
    }
}
