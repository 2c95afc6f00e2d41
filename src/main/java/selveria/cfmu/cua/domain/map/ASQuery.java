/*
 * Represents an airspace query by adding three attributes to EnvReferenceLocationQuery: an array
 * of AirspaceType enum values, an array of strings and a tri-state impactedOnly flag. Deep
 * equality, validation, copying and delta each call the superclass first and then run the
 * per-attribute AttributeEngine fields held by the static Engine.instance. Those engine fields are
 * assigned only in Engine.initialise, so they must be initialised before these methods run. The
 * impactedOnly boolean is paired with a separate null flag so that an unset value can be told
 * apart from false.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.env.AirspaceType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ASQuery extends EnvReferenceLocationQuery
{

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_map_ASQuery";


    /**
     * Compared, validated, copied and diffed through Engine.instance._types, whose default engine
     * is an array engine over AirspaceType enum values.
     */
    private AirspaceType[] _types;

    private String[] _strTypes;

    /**
     * Meaningful only while _impactedOnlyNull is false; otherwise it holds whatever value was last
     * set, or false on a new instance.
     */
    private boolean _impactedOnly;

    /**
     * Starts true, so a new instance reads as unset, and getImpactedOnly throws until
     * setImpactedOnly has been called.
     */
    private boolean _impactedOnlyNull = true;


    public String typeId()
    {
        return TYPE_ID;
    }


    /**
     * The instance itself serves as its delta identity, so matching is by object identity and not
     * by any field value.
     */
    public Object deltaId()
    {
        return this;
    }


    /**
     * Answers TYPE_ID when the caller is ASQuery or its direct superclass; any other invoker class
     * falls through to the superclass's answer.
     */
    public String typeId(Class<?> invokerClass)
    {
        return (invokerClass == ASQuery.class || invokerClass == ASQuery.class.getSuperclass()) ? TYPE_ID : super.typeId(
                invokerClass);
    }


    /**
     * Lists the attribute names, including the inherited labelled, legend and bidPattern, and
     * these serve as keys when deltaAttributes queries a ClassDeltaPolicy; every constant reports
     * support for any NMVersion.
     */
    public enum Attributes implements Versioned
    {
        labelled,

        legend,

        bidPattern,

        types,

        strTypes,

        impactedOnly;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }


    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    public void setTypes(AirspaceType[] types)
    {
        _types = types;
    }


    public AirspaceType[] getTypes()
    {
        return _types;
    }


    public void setStrTypes(String[] strTypes)
    {
        _strTypes = strTypes;
    }


    public String[] getStrTypes()
    {
        return _strTypes;
    }


    public void setImpactedOnly(boolean impactedOnly)
    {
        _impactedOnly = impactedOnly;

        // Clearing the null flag here is what lets getImpactedOnly return the value instead of
        // throwing.
        _impactedOnlyNull = false;
    }


    public boolean getImpactedOnly()
    {
        // Throws on a fresh instance or after setImpactedOnlyNull, even if a value was stored
        // earlier.
        if (_impactedOnlyNull) throw new UndefinedPrimitiveFieldException("impactedOnly");

        return _impactedOnly;
    }


    public void setImpactedOnlyNull()
    {
        // Leaves _impactedOnly untouched; deepCopyAttributes still copies that stale value
        // together with the flag, and deepEquals and validation receive both.
        _impactedOnlyNull = true;
    }


    public boolean isImpactedOnlyNull()
    {
        return _impactedOnlyNull;
    }


    public int hashCode()
    {
        // Adds nothing to the superclass hash, so two objects that differ only in types, strTypes
        // or impactedOnly get the same hash code.
        int result = super.hashCode();

        return result;
    }


    public ASQuery copy()
    {
        // Starts a fresh CopyContext for the IEM exchange model on every call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        // The superclass comparison and the instanceof test must both pass before any field of
        // this class is compared.
        if (!equals && super.deepEquals(o, context) && (o instanceof ASQuery))
        {
            ASQuery that = (ASQuery) o;

            // impactedOnly is compared by passing both value and null flag for each side, so the
            // engine sees unset and false as separate states.
            equals = Engine.instance._types.deepEquals(_types, that._types, context) && Engine.instance._strTypes
                    .deepEquals(_strTypes, that._strTypes, context) && Engine.instance._impactedOnly.deepEquals(
                            _impactedOnly,
                            _impactedOnlyNull,
                            that._impactedOnly,
                            that._impactedOnlyNull,
                            context);
        }

        return equals;
    }


    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError validation = null;

        // The object is marked visited before it is validated, so a reference back to it during
        // validation does not recurse again; the stored details are returned on later visits
        // within the same context.
        if (context.wasVisited(this))
        {
            validation = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            validation = validateClass(context, version);

            context.setVisitedDetails(this, validation);
        }

        return validation;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError validation = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErroStr = null;
        Map<String, List<ValidationError>> validationErrorStr = null;

        // Merges the superclass result with this class's attribute errors under this typeId; the
        // element-error array and the per-string error map are passed as null.
        validation = ClassTypeEngine.add(typeId(), validation, attributeValidationErrorList, emElementErroStr, validationErrorStr);

        return validation;
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts null, and AttributeEngine.add accumulates each attribute's result into
        // it one after another.
        List<AttributeValidationError> attributeValidationErrorList = null;

        attributeValidationErrorList = AttributeEngine.add(
                attributeValidationErrorList,
                Engine.instance._types.validate(_types, context, version));

        attributeValidationErrorList = AttributeEngine.add(
                attributeValidationErrorList,
                Engine.instance._strTypes.validate(_strTypes, context, version));

        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._impactedOnly.validate(
                _impactedOnly,
                _impactedOnlyNull,
                context,
                version));

        return attributeValidationErrorList;
    }


    public ASQuery deepCopy(CopyContext context)
    {
        ASQuery copy = new ASQuery();

        deepCopyAttributes(copy, context);

        return copy;
    }


    protected void deepCopyAttributes(ASQuery copy, CopyContext context)
    {
        // Superclass attributes are copied first; the arrays then go through their attribute
        // engines, while the primitive value and its null flag are assigned directly.
        super.deepCopyAttributes(copy, context);

        copy._types = (AirspaceType[]) Engine.instance._types.deepCopy(_types, context);

        copy._strTypes = (String[]) Engine.instance._strTypes.deepCopy(_strTypes, context);

        copy._impactedOnly = _impactedOnly;

        copy._impactedOnlyNull = _impactedOnlyNull;
    }


    /**
     * Returns one of three kinds of delta: a null delta when there is no old object, a type-id
     * delta when the type ids differ, or attribute deltas otherwise. It returns null when nothing
     * differs.
     */
    public ClassTypeDelta delta(ModelObject oldObject, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, oldObject);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (oldObject == null)
            {
                // A missing old object is reported as a null delta whose left is FALSE and right
                // is TRUE.
                delta = new ClassTypeDelta();

                BooleanTypeDelta booleanDelta = new BooleanTypeDelta();

                booleanDelta.setLeft(Boolean.FALSE);

                booleanDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(booleanDelta);
            }
            else if (!typeId().equals(oldObject.typeId()))
            {
                delta = new ClassTypeDelta();

                StringTypeDelta stringDelta = new StringTypeDelta();

                // This object's typeId goes on the left and the old object's typeId on the right.
                stringDelta.setLeft(typeId());

                stringDelta.setRight(oldObject.typeId());

                delta.setTypeIdDelta(stringDelta);
            }
            else
            {
                // The type ids matched above, so oldObject is cast to ASQuery for the attribute
                // comparison.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ASQuery) oldObject, context);

                // A null list means no attribute differed, so delta stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are cached, so a pair that showed no difference is compared
            // again if it is visited again.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }


    /**
     * With no ClassDeltaPolicy registered for TYPE_ID, all three attributes are diffed with their
     * default algorithm. With a policy, only the attributes that the policy contains are diffed,
     * each with the algorithm the policy supplies.
     */
    protected List<AttributeDelta> deltaAttributes(ASQuery that, DeltaContext context)
    {
        List<AttributeDelta> attributeDeltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (policy == null)
        {
            attributeDeltas = AttributeEngine.add(
                    attributeDeltas,
                    Engine.instance._types.delta(_types, that._types, context));

            attributeDeltas = AttributeEngine.add(
                    attributeDeltas,
                    Engine.instance._strTypes.delta(_strTypes, that._strTypes, context));

            // impactedOnly is passed as a Boolean or as null when unset; for example, unset on
            // this side and false on the other gives null against FALSE.
            attributeDeltas = AttributeEngine.add(
                    attributeDeltas,
                    Engine.instance._impactedOnly.delta(
                            _impactedOnlyNull ? null : Boolean.valueOf(_impactedOnly),
                            that._impactedOnlyNull ? null : Boolean.valueOf(that._impactedOnly),
                            context));
        }
        else
        {
            if (policy.containsAttribute(Attributes.types))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.types);

                attributeDeltas = AttributeEngine.add(
                        attributeDeltas,
                        Engine.instance._types.delta(_types, that._types, algorithm, context));
            }

            if (policy.containsAttribute(Attributes.strTypes))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.strTypes);

                attributeDeltas = AttributeEngine.add(
                        attributeDeltas,
                        Engine.instance._strTypes.delta(_strTypes, that._strTypes, algorithm, context));
            }

            if (policy.containsAttribute(Attributes.impactedOnly))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.impactedOnly);

                attributeDeltas = AttributeEngine.add(
                        attributeDeltas,
                        Engine.instance._impactedOnly.delta(
                                _impactedOnlyNull ? null : Boolean.valueOf(_impactedOnly),
                                that._impactedOnlyNull ? null : Boolean.valueOf(that._impactedOnly),
                                algorithm,
                                context));
            }
        }

        return attributeDeltas;
    }


    /**
     * Singleton metadata for ASQuery that builds one AttributeEngine per attribute and creates
     * empty instances.
     */
    public static class Engine extends EnvReferenceLocationQuery.Engine
    {
        /**
         * Registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(ASQuery.class, false, false);

        public AttributeEngine<Attributes> _types;

        public AttributeEngine<Attributes> _strTypes;

        public AttributeEngine<Attributes> _impactedOnly;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }


        protected void initialise()
        {
            super.initialise();

            // shared by all attribute engines of this class
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                // Array engine whose elements are handled by an EnumTypeEngine bound to
                // AirspaceType's engine.
                TypeEngine defaultEngine = new ArrayTypeEngine(
                        null,
                        null,
                        false,
                        false,
                        false,
                        false,
                        new EnumTypeEngine(AirspaceType.Engine.instance));

                // Both contextual maps are left empty, so the default engine and its presence
                // rules apply in every validation context.
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _types = new AttributeEngine<Attributes>(
                        Attributes.types,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            {
                // Same array wrapper as for types, but each element is handled by a string engine
                // for the IEM exchange model.
                TypeEngine defaultEngine = new ArrayTypeEngine(
                        null,
                        null,
                        false,
                        false,
                        false,
                        false,
                        new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));

                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _strTypes = new AttributeEngine<Attributes>(
                        Attributes.strTypes,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            {
                // A plain BooleanTypeEngine; the null-flag handling happens in ASQuery's methods
                // before values reach this engine.
                TypeEngine defaultEngine = new BooleanTypeEngine();

                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _impactedOnly = new AttributeEngine<Attributes>(
                        Attributes.impactedOnly,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
        }


        public ASQuery create()
        {
            // Returns an instance whose arrays are null and whose impactedOnly is unset.
            return new ASQuery();
        }
    }
}
