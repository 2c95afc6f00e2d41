/*
 * Abstract reply type that adds one reply-data attribute to Reply and supplies the equality,
 * validation, copy and delta steps for it, each running the Reply step first and then handling
 * _replyData through the shared Engine.instance attribute engine. Copy and delta exist here only
 * as protected per-attribute steps taking a DbaReply target, and the nested Engine registers the
 * type as abstract and refuses to create instances.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class DbaReply extends Reply
{
    private static final long serialVersionUID = 1L;

    /**
     * Answered by typeId() and used as the lookup key for this type's delta policy.
     */
    public static final String TYPE_ID = "_atfcm_DbaReply";

    /**
     * Reply data held by this type; any value, null included, is accepted by the setter and later
     * handed to the attribute engine.
     */
    private DbaReplyData _replyData;

    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
        return this;
    }

    /**
     * Returns "_atfcm_DbaReply" when the invoker is DbaReply or Reply, and defers to the
     * superclass for every other class.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == DbaReply.class) || (invokerClass == DbaReply.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public void setReplyData(DbaReplyData param) {
        _replyData = param;
        return;
    }

    public DbaReplyData getReplyData() {
        return(_replyData);
    }

    public int hashCode() {
        int hash = 0;
        // Only the superclass hash is used; reply data does not affect it.
        hash = super.hashCode();
        return(hash);
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true; otherwise the superclass must match, o must be a
        // DbaReply, and the reply data must compare deep-equal through the attribute engine.
        boolean result = (this == o);
        if (! result) {
            if (super.deepEquals(o, context)) {
                if (o instanceof DbaReply) {
                    DbaReply that = (DbaReply) o;
                    result = (
                        Engine.instance._replyData.deepEquals(_replyData, that._replyData, context)
                    );
                }
            }
        }
        return(result);
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Merges superclass errors with reply-data attribute errors under this type's id, passing
        // no element or keyed validation errors.
        error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        error = (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return(error);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> result = null;
        // The list starts as null, and AttributeEngine.add combines it with the reply-data
        // validation result.
        result = AttributeEngine.add(result, Engine.instance._replyData.validate(_replyData, context, version));
        return(result);
    }

    protected void deepCopyAttributes(DbaReply result, CopyContext context) {
        // Fills a caller-supplied target: inherited attributes first, then a deep copy of reply
        // data made with the same copy context.
        super.deepCopyAttributes(result, context);
        result._replyData = (DbaReplyData) Engine.instance._replyData.deepCopy(_replyData, context);
    }

    protected List<AttributeDelta> deltaAttributes(DbaReply that, DeltaContext context) {
        List<AttributeDelta> result = super.deltaAttributes(that, context);
        // With no policy for this type the reply data is always compared; with a policy it is
        // compared only if replyData is listed, using that policy's algorithm, and skipped
        // otherwise.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // no policy defined for this class
            result = (List<AttributeDelta>) AttributeEngine.add(result,
                Engine.instance._replyData.delta(_replyData, that._replyData, context)
            );
        } else {
            if (classPolicy.containsAttribute(Attributes.replyData)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm((Attributes.replyData));
                result = (List<AttributeDelta>) AttributeEngine.add(result,
                    Engine.instance._replyData.delta(_replyData, that._replyData, algorithm, context)
                );
            }
        }
        return(result);
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Every NMVersion is accepted.
        return(true);
    }

    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine
    {
        public static final selveria.cfmu.cua.domain.atfcm.DbaReply.Engine instance;

        static
        {
            // Built once at class load and flagged abstract, not final.
            instance = new selveria.cfmu.cua.domain.atfcm.DbaReply.Engine(selveria.cfmu.cua.domain.atfcm.DbaReply.class, true, false);
        }

        /**
         * Reply-data attribute engine, assigned only in initialise.
         */
        public AttributeEngine<Attributes> _replyData;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * The superclass engine is initialised first; the attribute engine then uses
         * DbaReplyData's engine as its default, with empty contextual maps and no affecting
         * contexts.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = null;
            affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = null;
            defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.DbaReplyData.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = null;
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _replyData = new AttributeEngine<Attributes>(Attributes.replyData, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            return;
        }

        public DbaReply create() {
            // Any request to instantiate this type through the engine fails with an
            // EngineException.
            throw(new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.DbaReply\\'"));
        }
    }

    /**
     * Delta-policy attribute keys; all three report support in every version.
     */
    public enum Attributes implements Versioned
    {
        timeStamp,
        error,
        replyData;

        public boolean isSupportedBy(NMVersion version) {
            return(true);
        }
    }



}
