/*
 * Defines a concrete profile point info that extends ProfilePointInfo with one info attribute
 * holding a ProfilePointInfoPoint, along with its engine. Each operation first runs the inherited
 * step (super.deepEquals, validateClass, deepCopyAttributes, deltaAttributes) and then handles
 * info through Engine.instance._info, whose type engine wraps ProfilePointInfoPoint.Engine.
 * Validation and delta computation record visited objects or identity pairs in their context. A
 * graph reached more than once is therefore processed a single time, and later visits reuse the
 * stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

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

public class ProfilePointPointInfo
        extends ProfilePointInfo
{

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_ProfilePointPointInfo";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers TYPE_ID both for its own class and for its direct superclass, so a
     * ProfilePointInfo-level lookup sees this subtype's id. Queries from any other class fall
     * through to the inherited answer.
     */
    public String typeId(Class<?> invokerClass)
    {

        if (invokerClass == ProfilePointPointInfo.class || invokerClass == ProfilePointPointInfo.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Compared, validated, copied and diffed only through Engine.instance._info.
     */
    private ProfilePointInfoPoint _info;

    public void setInfo(ProfilePointInfoPoint _info)
    {
        this._info = _info;
    }

    public ProfilePointInfoPoint getInfo()
    {
        return _info;
    }

    /**
     * Adds nothing for info, so the hash is whatever the inherited hashCode computes.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * Creates a new IEM CopyContext on each call and returns the deep copy built with it.
     */
    public ProfilePointPointInfo copy()
    {
        final CopyContext context = new CopyContext(ExchangeModelType.IEM);
        return deepCopy(context);
    }


    /**
     * Returns true for the same object. Otherwise it requires that the inherited comparison
     * succeeds, that the argument is this class, and that the info values are deep-equal under the
     * same context. The super call runs before the instanceof check, so inherited attributes are
     * compared first.
     */
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {

        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && o instanceof ProfilePointPointInfo)
        {
            ProfilePointPointInfo that = (ProfilePointPointInfo)o;

            equals = (Engine.instance._info.deepEquals(this._info,
                                                               that._info,
                                                               context));
        }
        return equals;
    }


    /**
     * Marks this object visited before validating, so a re-entry during the recursive walk through
     * info takes the first branch instead of validating again. The result, even null, is stored as
     * the visited details and returned on later visits with the same context.
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {

        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context,
                                  version);
            context.setVisitedDetails(this,
                                      error);
        }
        return error;
    }


    /**
     * Merges the inherited class error with this class's attribute errors under this object's type
     * id.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {

        ClassTypeValidationError error = super.validateClass(context,
                                                             version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                         version);
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Only info is validated here; inherited attributes are covered by super.validateClass.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {

        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                                     Engine.instance._info.validate(_info,
                                                                            context,
                                                                            version));
        return errors;
    }


    /**
     * Constructs the instance directly, then fills in both inherited and own attributes.
     */
    public ProfilePointPointInfo deepCopy(CopyContext context)
    {
        ProfilePointPointInfo copy = new ProfilePointPointInfo();
        deepCopyAttributes(copy, context);

        return copy;
    }


    /**
     * Copies the superclass attributes first, then info, through the ClassTypeEngine that wraps
     * ProfilePointInfoPoint's engine, sharing the caller's context.
     */
    protected void deepCopyAttributes(ProfilePointPointInfo copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        copy._info = (ProfilePointInfoPoint)Engine.instance._info.deepCopy(this._info,
                                                                                                         context);
    }


    /**
     * Results are memoised per (this, o) identity pair in the context, so repeated or cyclic pairs
     * are diffed once. A null other side, a type id mismatch, or attribute differences each yield
     * a ClassTypeDelta; no difference yields null.
     */
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {

        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
                                                                                                o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // Left FALSE and right TRUE record that this side is present and the other side is
            // null.
            if (o == null)
            {
                // Null.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            }
            else if (!typeId().equals(o.typeId()))
            {
                // Class Differences.
                delta = new ClassTypeDelta();

                // Mismatched type ids are reported as a left and right type id pair instead of
                // attribute deltas.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The matching type id check above is what this cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ProfilePointPointInfo)o,
                                                                          context);
                // A null list means no attribute differed, so delta stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    // Class Id.
                    delta.setTypeId(typeId());

                    // Attribute deltas.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // If delta is not null then store it (this will be returned to caller).
            if (delta != null)
            {
                // Only differences are recorded, so a pair with no delta is marked visited but has
                // no stored details.
                context.setVisitedDetails(identityPair,
                                          delta);
            }
        }

        return delta;
    }


    /**
     * Inherited attributes are diffed first under the superclass's rules. Info is then diffed
     * under the policy registered for this class's TYPE_ID: always with defaults when no policy
     * exists, otherwise only if the policy lists info, using its algorithm.
     */
    protected List<AttributeDelta> deltaAttributes(ProfilePointPointInfo that, DeltaContext context)
    {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._info.delta(this._info,
                                                                               that._info,
                                                                               context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.info))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.info);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._info.delta(this._info,
                                                                                   that._info,
                                                                                   algorithm,
                                                                                   context));
            }

        }
        return deltas;
    }


    /**
     * Key for this class's own attribute; info is supported by every version.
     */
    public enum Attributes implements Versioned
    {

        info;

            public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    /**
     * Always true, so this class adds no version restriction of its own.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
            extends ProfilePointInfo.Engine
    {

        /**
         * Singleton registered as concrete and non-final; its create builds new instances.
         */
        public static final ProfilePointPointInfo.Engine instance = new ProfilePointPointInfo.Engine(ProfilePointPointInfo.class,
            false,
            false);

        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super(type,
                  isAbstract,
                  isFinal);
        }


        /**
         * Once the inherited attribute engines are set up, info gets a ClassTypeEngine over
         * ProfilePointInfoPoint.Engine.instance as its default, so nested values are handled by
         * the abstract base engine. The contextual maps and affecting contexts are left empty.
         */
        protected void initialise()
        {
            super.initialise();
            {
                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                TypeEngine defaultEngine = new ClassTypeEngine(ProfilePointInfoPoint.Engine.instance);

                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _info = new AttributeEngine(Attributes.info,
                                                    false,
                                                    defaultEngine,
                                                    contextualEngines,
                                                    contextualOptionality,
                                                    affectingContexts);
            }
        }


        /**
         * Returns a new instance with no attributes set.
         */
        public ProfilePointPointInfo create()
        {
            return new ProfilePointPointInfo();
        }

        /**
         * Assigned in initialise and null before then; the outer class dereferences it directly.
         */
        public AttributeEngine<Attributes> _info;
    }

}
