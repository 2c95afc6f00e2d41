/*
 * Holds a reply that carries a rule-selection value and an array of rules, and supplies the deep
 * equality, validation, copying and delta logic the model framework runs over it. The nested
 * Engine is one shared instance whose two attribute engines describe how each attribute is typed.
 * The equality, validation, copy and delta methods each do the inherited Reply work first, then
 * route the per-attribute work through Engine.instance. Validation and delta computation record
 * visited objects in the supplied context, so shared or cyclic references are handled once per
 * context.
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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

@SuppressWarnings("all")
public class DbrEHRules extends Reply  
{
    /**
     * Describes this class to the framework; its two attribute engines are assigned only in
     * initialise, so they stay null until that method has run, yet every per-attribute method
     * below dereferences them.
     */
    public static class Engine extends Reply.Engine
    {
        /**
         * Single shared engine; the two false flags are passed as isAbstract and isFinal, so the
         * class is marked as neither.
         */
        public static final Engine instance = new Engine(DbrEHRules.class,
                                                         false,
                                                         false);

        /**
         * Engine for the selectionCriteria attribute, typed as a union over EHRuleSelection.
         */
        public AttributeEngine<DbrEHRules.Attributes> _selectionCriteria;

        /**
         * Engine for the rules attribute, typed as an array whose element engine is a union over
         * EHRule.
         */
        public AttributeEngine<DbrEHRules.Attributes> _rules;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type,
                  isAbstract,
                  isFinal);
        }

        protected void initialise()
        {
            // Runs the inherited setup before building the engines for the attributes declared
            // here.
            super.initialise();

            // One empty set is shared by both attribute engines; nothing in this method adds to
            // it.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                TypeEngine defaultEngine = new UnionTypeEngine(EHRuleSelection.Engine.instance);
                // Both maps stay empty, so no context-specific engine or presence override is
                // given for this attribute.
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();

                this._selectionCriteria = new AttributeEngine<DbrEHRules.Attributes>(DbrEHRules.Attributes.selectionCriteria,
                                                                                     false,
                                                                                     defaultEngine,
                                                                                     contextualEngines,
                                                                                     contextualOptionality,
                                                                                     affectingContexts);
            }

            {
                // Only the last argument, the element engine, is given a value; the two leading
                // arguments are null and the next four false.
                TypeEngine defaultEngine = new ArrayTypeEngine(null,
                                                               null,
                                                               false,
                                                               false,
                                                               false,
                                                               false,
                                                               new UnionTypeEngine(EHRule.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();

                this._rules = new AttributeEngine<DbrEHRules.Attributes>(DbrEHRules.Attributes.rules,
                                                                         false,
                                                                         defaultEngine,
                                                                         contextualEngines,
                                                                         contextualOptionality,
                                                                         affectingContexts);
            }
        }

        /**
         * Returns a blank instance whose selectionCriteria and rules fields start null.
         */
        public DbrEHRules create()
        {
            return new DbrEHRules();
        }
    }

    /**
     * Returned by typeId and also used as the key when looking up a delta policy in
     * deltaAttributes.
     */
    static public final String TYPE_ID = "_atfcm_DbrEHRules";

    /**
     * Lists timeStamp and error ahead of the two attributes declared in this class; isSupportedBy
     * reports every constant as supported in every version.
     */
    static public enum Attributes implements Versioned
    {
        timeStamp,
        error,
        selectionCriteria,
        rules;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Every version supports this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    private static final long serialVersionUID = 1L;

    private EHRuleSelection _selectionCriteria;

    /**
     * Held by reference and may be null: setRules and getRules neither copy nor check the array,
     * so later writes through the caller's array show up here.
     */
    private EHRule[] _rules;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself rather than a key derived from its attributes.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers with this class's id when asked on behalf of DbrEHRules or its direct superclass;
     * any other invoker is handed to the inherited lookup. For example, passing
     * DbrEHRules.class.getSuperclass() yields TYPE_ID, while an unrelated class falls through to
     * super.typeId.
     */
    public String typeId(Class<?> invokerClass)
    {
        if(invokerClass != DbrEHRules.class &&
           invokerClass != DbrEHRules.class.getSuperclass())
        {
            return super.typeId(invokerClass);
        }
        return DbrEHRules.TYPE_ID;
    }

    public void setSelectionCriteria(EHRuleSelection _selectionCriteria)
    {
        this._selectionCriteria = _selectionCriteria;
    }

    public EHRuleSelection getSelectionCriteria()
    {
        return _selectionCriteria;
    }

    public void setRules(EHRule[] _rules)
    {
        this._rules = _rules;
    }

    public EHRule[] getRules()
    {
        return _rules;
    }

    /**
     * Uses only the inherited hash; selectionCriteria and rules do not contribute to it.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    public DbrEHRules copy()
    {
        // Starts a fresh copy context for the IEM model type, so each call to copy runs its own
        // deep copy.
        return DbrEHRules.this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        // The same reference is equal at once, and the attribute comparison is skipped.
        boolean equals = this == o;

        // The inherited comparison runs before the type test, so a false result there settles the
        // answer; an argument that is not a DbrEHRules leaves equals false.
        if(!equals &&
           super.deepEquals(o,
                            context) &&
           o instanceof DbrEHRules)
        {
            final DbrEHRules that = (DbrEHRules) o;

            // selectionCriteria is compared first and the && stops at the first mismatch, so rules
            // is only compared when the selection criteria are equal.
            equals = DbrEHRules.Engine.instance._selectionCriteria.deepEquals(this._selectionCriteria,
                                                                              that._selectionCriteria,
                                                                              context) &&
                     DbrEHRules.Engine.instance._rules.deepEquals(this._rules,
                                                                  that._rules,
                                                                  context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Per-context memo: an object already seen returns the result recorded for it instead of
        // being validated again.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a reference cycle leading back here takes the
            // memo branch instead of recursing without end; the result is recorded only after
            // validateClass returns.
            context.setVisited(this);
            error = validateClass(context,
                                  version);
            context.setVisitedDetails(this,
                                      error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        // Merges the inherited error with this class's attribute errors under this class's type
        // id; no element-level or named errors are supplied, hence the two nulls.
        ClassTypeValidationError error = super.validateClass(context,
                                                             version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                         version);

        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // Starts null; AttributeEngine.add builds up the list, with selectionCriteria errors
        // placed before rules errors.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                                     DbrEHRules.Engine.instance._selectionCriteria.validate(this._selectionCriteria,
                                                                                            context,
                                                                                            version));

        errors = AttributeEngine.add(errors,
                                     DbrEHRules.Engine.instance._rules.validate(this._rules,
                                                                                context,
                                                                                version));

        return errors;
    }

    public DbrEHRules deepCopy(CopyContext context)
    {
        // Creates the instance directly instead of through the engine, then fills it.
        DbrEHRules copy = new DbrEHRules();
        deepCopyAttributes(copy,
                           context);
        return copy;
    }

    protected void deepCopyAttributes(DbrEHRules copy,
                                      CopyContext context)
    {
        // Inherited attributes are copied first, then each local attribute through its engine; the
        // casts rely on each engine returning the attribute's own type.
        super.deepCopyAttributes(copy,
                                 context);
        copy._selectionCriteria = (EHRuleSelection) DbrEHRules.Engine.instance._selectionCriteria.deepCopy(this._selectionCriteria,
                                                                                                           context);
        copy._rules = (EHRule[]) DbrEHRules.Engine.instance._rules.deepCopy(this._rules,
                                                                            context);
    }

    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The memo key is the pair of compared objects, so one object compared against different
        // partners gets separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
                                                                               o);
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // Null on the right: the delta holds only a null flip, left FALSE and right TRUE, and
            // no attribute detail.
            if(o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                // Different type ids: only the two ids are recorded, and the attributes are not
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Same type id: the attribute deltas decide the result. A null list leaves delta
                // null, while a list of two entries becomes a two-element array under this type
                // id.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrEHRules) o,
                                                                          context);

                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored as details; the pair itself was already marked
            // visited above.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair,
                                          delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbrEHRules that,
                                                   DeltaContext context)
    {
        // Deltas of the inherited attributes come first in the list.
        List<AttributeDelta> deltas = super.deltaAttributes(that,
                                                            context);

        // A policy registered under TYPE_ID narrows which attributes are compared and how.
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(DbrEHRules.TYPE_ID);
        // No policy: both attributes are compared, without an explicit algorithm.
        if(classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                                         DbrEHRules.Engine.instance._selectionCriteria.delta(this._selectionCriteria,
                                                                                             that._selectionCriteria,
                                                                                             context));
            deltas = AttributeEngine.add(deltas,
                                         DbrEHRules.Engine.instance._rules.delta(this._rules,
                                                                                 that._rules,
                                                                                 context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // names; a policy listing only rules, for example, ignores any change to
            // selectionCriteria.
            if(classPolicy.containsAttribute(DbrEHRules.Attributes.selectionCriteria))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(DbrEHRules.Attributes.selectionCriteria);
                deltas = AttributeEngine.add(deltas,
                                             DbrEHRules.Engine.instance._selectionCriteria.delta(this._selectionCriteria,
                                                                                                 that._selectionCriteria,
                                                                                                 algorithm,
                                                                                                 context));
            }
            if(classPolicy.containsAttribute(DbrEHRules.Attributes.rules))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(DbrEHRules.Attributes.rules);
                deltas = AttributeEngine.add(deltas,
                                             DbrEHRules.Engine.instance._rules.delta(this._rules,
                                                                                     that._rules,
                                                                                     algorithm,
                                                                                     context));
            }
        }
        return deltas;
    }
}
