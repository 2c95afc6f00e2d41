/*
 * Defines a log event that carries one message template on top of the fields inherited from
 * LogEvent, and wires it into the exchange model's generic copy, equality, validation and delta
 * machinery. Each operation first runs the superclass step and then handles messageTemplate
 * through the shared Engine.instance attribute engine. Validation and delta record visited objects
 * in their context, so shared or cyclic references are processed once and the stored result is
 * reused. The static Engine builds the attribute engine in initialise and creates blank instances.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AOTemplateLogEvent extends LogEvent
{
    private static final long serialVersionUID = 1L;


    /**
     * Same identifier returned by typeId() and used as the key for this class's delta policy.
     */
    public static final String TYPE_ID = "flight_safa_AOTemplateLogEvent";

    public String typeId() {
        return "flight_safa_AOTemplateLogEvent";
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Callers dispatching from this class or from its direct superclass get this type's
        // identifier; any other invoker class is resolved by the superclass.
        return ((invokerClass == AOTemplateLogEvent.class) || (invokerClass == AOTemplateLogEvent.class.getSuperclass())) ? "flight_safa_AOTemplateLogEvent" : super.typeId(invokerClass);
    }


    private MessageTemplate _messageTemplate;
    public void setMessageTemplate(MessageTemplate messageTemplate) {
        _messageTemplate  = messageTemplate;
    }
    public MessageTemplate getMessageTemplate() {
        return _messageTemplate ;
    }

    /**
     * Only the superclass hash is used, so the message template plays no part in the hash.
     */
    public int hashCode()
    {
        int code = super.hashCode();

        return code;
    }

    /**
     * Deep copy using a fresh IEM copy context, so nothing visited in an earlier copy is shared.
     */
    public AOTemplateLogEvent copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Equality is checked in order: same reference, then the inherited fields, then the runtime
     * type, then the message template compared by its attribute engine with the same context.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        if(!equals)
        {
            if (super.deepEquals(o, context)) {
                if (o instanceof AOTemplateLogEvent) {
                    AOTemplateLogEvent that = (AOTemplateLogEvent)o;

                    equals = Engine.instance._messageTemplate.deepEquals(_messageTemplate, that._messageTemplate, context);
                }
            }
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A repeat visit returns the stored result instead of validating again, which stops
        // endless recursion through cyclic references.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a recursive path back to this object takes the
            // cached branch instead of recursing; until the result is stored there, that branch
            // reads whatever details the context holds.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the superclass error with this class's attribute errors under this type id; both
        // extra error sources are always null here.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The list starts null and the engine's add accumulates the message template result into
        // it.
        errors = AttributeEngine.add(errors, Engine.instance._messageTemplate.validate(_messageTemplate, context, version));
        return errors;
    }

    public AOTemplateLogEvent deepCopy(CopyContext context)
    {
        // create a copy of this object
        AOTemplateLogEvent copy = new AOTemplateLogEvent();

        // use deepCopyAttributes to do attribute copying
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(AOTemplateLogEvent copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        
        // The same context is passed down, so an object referenced twice is handled consistently
        // within one copy run.
        copy._messageTemplate = (MessageTemplate) Engine.instance._messageTemplate.deepCopy(_messageTemplate, context);

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed on the ordered pair of both objects, so comparing A with B is cached
        // separately from B with A.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // Against null, the delta records only nullness: left false for this object, right
            // true for the missing one.
            if(o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // When type ids differ, just the two ids are recorded and no attributes are
                // compared.
                if(!typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((AOTemplateLogEvent)o, context);
                    // A null list means no attribute differed, so delta stays null and the objects
                    // count as equal.
                    if(attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }

                }
            }

            // Only a real difference is stored as visit details; an equal pair is marked visited
            // with no stored delta.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta>  deltaAttributes(AOTemplateLogEvent that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Without a policy for this type the template is always compared with the default
        // algorithm; with one, it is compared only if the policy lists messageTemplate, and then
        // with the policy's algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy("flight_safa_AOTemplateLogEvent");

        if(classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._messageTemplate.delta(_messageTemplate, that._messageTemplate, context));
        }
        else
        {
            if(classPolicy.containsAttribute(Attributes.messageTemplate))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageTemplate);
                deltas = AttributeEngine.add(deltas, Engine.instance._messageTemplate.delta(_messageTemplate, that._messageTemplate, algorithm, context));
            }
        }

        return deltas;
    }
    /**
     * Attribute names known to this class, the inherited ones plus messageTemplate; each is
     * reported as supported by every version.
     */
    public enum Attributes implements Versioned {

        id,

        source,

        type,

        timestamp,

        messageTemplate;


        public boolean isSupportedBy(NMVersion version)
            {
            return true;
            }

    }


    /**
     * The class itself is reported as supported by every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    /**
     * Singleton metadata holder that builds and owns the attribute engines this class uses.
     */
    public static class Engine extends LogEvent.Engine {

        protected Engine(Class<?> type, boolean abstractInd, boolean finalInd)
        {
            super(type, abstractInd, finalInd);
        }
        
        /**
         * The constructor arguments mark the type as neither abstract nor final.
         */
        public static final Engine instance = new Engine(AOTemplateLogEvent.class, false, false);

        public AttributeEngine<Attributes> _messageTemplate;

        /**
         * Sets up the messageTemplate attribute engine after the inherited ones; the per-context
         * engine and optionality maps and the affecting-context set are left empty, so only the
         * default MessageTemplate class engine is configured.
         */
        protected void initialise()
        {
            super.initialise();

            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine default_messageTemplate_engine = new ClassTypeEngine(MessageTemplate.Engine.instance);
            Map<ValidationContext, TypeEngine> _messageTemplate_engines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> _messageTemplate_optionality = new HashMap<ValidationContext, AttributePresence>();
            _messageTemplate = new AttributeEngine<Attributes>(Attributes.messageTemplate, false, default_messageTemplate_engine, _messageTemplate_engines, _messageTemplate_optionality, affectingContexts);

        }

        /**
         * Returns a blank instance with no message template set.
         */
        public AOTemplateLogEvent create() {
            return new AOTemplateLogEvent();
        }
    }


}
