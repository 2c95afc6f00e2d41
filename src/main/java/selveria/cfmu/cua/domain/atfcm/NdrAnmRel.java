/*
 * NdrAnmRel is a Reply that adds one attribute, errorStatus, an array of ErrorStatus values.
 * Copying, deep equality, validation and delta each run the inherited Reply logic first and then
 * hand the errorStatus array to the shared attribute engine held in Engine.instance._errorStatus.
 * That engine is built in Engine.initialise, so these operations rely on it having been set up.
 * Validation and delta store their results in the supplied context, so an object or pair seen
 * again gets the stored result instead of being processed again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdrAnmRel
    extends Reply
{
    private static final long serialVersionUID = 1L;
    /**
     * Identifier returned by typeId() and used as the key for this class's delta policy.
     */
    public static final String TYPE_ID = "_atfcm_NdrAnmRel";

    /**
     * Holds the array exactly as passed to the setter; it may be null.
     */
    private ErrorStatus[] _errorStatus;

    /**
     * Returns the type identifier of this class.
     * <p>
     * 
     * @return the type identifier
     */
    @Override
    public String typeId()
    {
        return NdrAnmRel.TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // Deltas identify this object by the instance itself.
        return this;
    }


    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Both this class and its direct superclass (Reply) map to this class's identifier; for
        // example, an invoker of Reply.class yields "_atfcm_NdrAnmRel", while any other class is
        // resolved by the superclass.
        return (invokerClass == NdrAnmRel.class
            || invokerClass == NdrAnmRel.class
                .getSuperclass()) ? NdrAnmRel.TYPE_ID : super
            .typeId(invokerClass);
    }

    /**
     * Sets the 'errorStatus' feature.
     * <p>
     * 
     * @param _errorStatus
     */
    public void setErrorStatus(ErrorStatus[] _errorStatus)
    {
        // Stores the reference it is given, so later changes to the caller's array show through
        // this object.
        this._errorStatus = _errorStatus;
    }

    /**
     * Returns the value of the 'errorStatus' feature.
     * <p>
     * 
     * @return the 'errorStatus' feature value.
     */
    public ErrorStatus[] getErrorStatus()
    {
        return _errorStatus;
    }

    @Override
    public int hashCode()
    {
        // Only the inherited hash is used; the errorStatus array adds nothing to it.
        int code = super.hashCode();
        return code;
    }

    @Override
    public NdrAnmRel copy()
    {
        // Starts a deep copy with a new context for the IEM model type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(
        ComplexModelObject o,
        EqualsContext context)
    {
        // Identical references are equal without further checks.
        boolean equals = (this == o);

        // The inherited fields must match, and o must be an NdrAnmRel before it is cast; the
        // superclass check runs before the type check.
        if(!equals
            && super.deepEquals(
                (ComplexModelObject) o,
                context) && o instanceof NdrAnmRel)
        {
            NdrAnmRel that = (NdrAnmRel)o;

            equals =
                Engine.instance._errorStatus.deepEquals(
                    _errorStatus,
                    that._errorStatus,
                    context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;

        // On a repeat visit the details stored earlier are returned. The object is marked as
        // visited before validateClass runs, so a reference back to it during validation takes
        // this branch instead of recursing again.
        if(context.wasVisited(this))
        {
            error =
                (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error =
                validateClass(context, version);
            context.setVisitedDetails(
                this,
                error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;

        error =
            super.validateClass(
                context,
                version);

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(
                context,
                version);

        // This class defines no element-level errors or extra validation error map, so both are
        // passed as null.
        String[] emElementErrorsStr =
            null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr =
            null;

        // Merges the inherited error with this class's attribute errors under this class's type
        // identifier.
        error =
            ClassTypeEngine.add(
                typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(
        ValidateContext context,
        NMVersion version)
    {
        // Starts as null, and AttributeEngine.add builds the list from the errorStatus engine's
        // result.
        List<AttributeValidationError> errors = null;

        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._errorStatus.validate(
                    _errorStatus,
                    context,
                    version));

        return errors;
    }

    @Override
    public NdrAnmRel deepCopy(CopyContext context)
    {
        NdrAnmRel copy = new NdrAnmRel();
        // Copying into a new instance: the inherited attributes are copied first, then the
        // errorStatus array.
        deepCopyAttributes(
            copy,
            context);
        return copy;
    }

    protected void deepCopyAttributes(
        NdrAnmRel copy,
        CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The attribute engine's copy comes back untyped, so it is cast back to an ErrorStatus
        // array.
        copy._errorStatus =
            (ErrorStatus[])Engine.instance._errorStatus.deepCopy(
                _errorStatus,
                context);
    }

    @Override
    public ClassTypeDelta delta(
        ModelObject o,
        DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair =
                    new IdentityPair<ModelObject>(this, o);

        // Results are stored under the identity pair (this, o), so comparing the same two objects
        // again returns the stored delta.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context
                    .getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                // A null right side gives a delta that records only presence, with left false and
                // right true.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type identifiers differ, only that difference is recorded and no
                // attributes are compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the type identifiers having matched in the previous check.
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes(
                        (NdrAnmRel)o,
                        context);

                // A null list means no attribute differs, so delta stays null, which means the two
                // objects are equal.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as visit details.
            if (delta != null)
            {
                context.setVisitedDetails(
                    identityPair,
                    delta);
            }
        }

    return delta;
    }

    protected List<AttributeDelta> deltaAttributes(
        NdrAnmRel that,
        DeltaContext context)
    {
        List<AttributeDelta> deltas =
            super.deltaAttributes(
                that,
                context);

        // The context may hold a policy for this type that limits which attributes are compared.
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy)context.getPolicy(
                NdrAnmRel.TYPE_ID);

        // With no policy, errorStatus is always compared, using the engine's default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._errorStatus.delta(_errorStatus,
                    that._errorStatus, context));
        }
        else
        {
           // With a policy, errorStatus is compared only if the policy lists it, and then with the
           // policy's algorithm; otherwise it is left out of the delta.
           if (classPolicy.containsAttribute(Attributes.errorStatus))
           {
            TypeDeltaAlgorithm algorithm =
                classPolicy
                    .getTypeDeltaAlgorithm(Attributes.errorStatus);

            deltas =
                AttributeEngine
                    .add(
                        deltas,
                        Engine.instance._errorStatus
                            .delta(
                                _errorStatus,
                                that._errorStatus,
                                algorithm,
                                context));
            }
         }
    return deltas;
    }

     /**
      * Attribute keys used by delta policies; each one reports that every NMVersion supports it.
      */
     public enum Attributes implements Versioned
    {
        timeStamp,
        error,
        errorStatus;

        public boolean isSupportedBy(final NMVersion version)
        {
          return true;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        // Every NMVersion supports this class.
        return true;
    }


    public static class Engine
        extends
        selveria.cfmu.cua.domain.atfcm.Reply.Engine
    {
        /**
         * Single engine for this type, created as neither abstract nor final; all instance methods
         * reach the errorStatus engine through it.
         */
        public final static NdrAnmRel.Engine instance =
            new NdrAnmRel.Engine(NdrAnmRel.class, false, false);

        /**
         * Set up in initialise; it does the per-attribute validate, copy, equals and delta work.
         */
        public AttributeEngine<Attributes> _errorStatus;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Runs the superclass set-up first, so inherited attribute engines exist before this
            // one is built.
            super.initialise();

            HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();

            // The default engine handles errorStatus as an array whose elements are checked by the
            // ErrorStatus enum engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new EnumTypeEngine(
                selveria.cfmu.cua.domain.atfcm.ErrorStatus.Engine.instance));

            // The contextual engine and optionality maps, and the affecting contexts, stay empty,
            // so the default engine is the one supplied for every validation context.
            Map<ValidationContext,TypeEngine> contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext,AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();

            _errorStatus =
                new AttributeEngine<Attributes>(
                    Attributes.errorStatus,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        @Override
        public NdrAnmRel create()
        {
            // Returns a new instance whose errorStatus is still null.
            return new NdrAnmRel();
        }
    }
}
