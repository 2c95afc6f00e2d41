package selveria.cfmu.cua.domain.qr;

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
import selveria.cfmu.cua.domain.atfcm.Reply;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
*
* <div id='toc'> <p class='header-toc'><br />Contents<br /></p> <div>
* <blockquote> <p class='toc-level1'> <a href='#description'>Description</a>
* </p> <p class='toc-level1'> <a href='#attributes'>Attributes</a> </p>
* <blockquote> <p class='toc-level2'> <a href='#attr-state'>state</a> </p>
* </blockquote> </blockquote> </div>
*
*
* <p class='header-section' id='description'>Description</p>
*
* 
*
* <p class='header-section' id='attributes'>Attributes</p>
* <br>
* <p class='header-subsection'>state&nbsp;<a class="toc-home"
* href="#toc">(index)</a></p>
* <ul>
* <li><dt><a id='attr-state'></a><em>state</em> 
* QRState
*
* </dt>
* <dd>
* Current state of the Query / Reply log 
* </dd>
* </li>
* </ul> <br> <br><div id='footer'><p class='footer'><a class="footer-toc"
* href="#toc">top</a></p></div>
*/
public class QrrLogState
        extends Reply
{
    private static final long serialVersionUID = 1L;
    /**
     * Identifies this class in typeId(), in the type check of delta() and as the key for the delta
     * policy lookup in deltaAttributes().
     */
    public static final String TYPE_ID = "_qr_QrrLogState";
    
    ////////////////////////////////////////////////////////////////////////////
    // Data type identifier
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Deltas are keyed on the instance itself, so two distinct but deep-equal states have
     * different delta identities.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers with this class's identifier when asked as QrrLogState and also when asked as its
     * direct superclass Reply. Any other invoker class is resolved by Reply.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // If querying class is QrrLogState return our own type identifier
        if (invokerClass == QrrLogState.class || invokerClass == QrrLogState.class.getSuperclass())
        {
            return TYPE_ID;
        }

        // Otherwise, return a super class type identifier
        return super.typeId(invokerClass);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Attribute instance variables
    ////////////////////////////////////////////////////////////////////////////
    private QRState _state;



    ////////////////////////////////////////////////////////////////////////////
    // Attribute access methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Set the value of the state class attribute.
     * @param state - selveria.cfmu.cua.domain.qr.QRState - is the value of the 
     * <a href="#attr-state">state</a> attribute to set.
     */
    public void setState(QRState state)
    {
        _state = state;
    }

    /**
     * Get the value of the state attribute.
     * @return the value of the <a href="#attr-state">state</a> attribute.
     */
    public QRState getState()
    {
          return _state;
    }



    ////////////////////////////////////////////////////////////////////////////
    // Specialised methods from Object
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Returns a hash code value for the object.
     */
    @Override
    public int hashCode()
    {
        // state does not feed the hash, so instances that differ only in state hash alike.
        int code = super.hashCode();

        return code;
    }


    ////////////////////////////////////////////////////////////////////////////
    // Standard ModelObject methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Creates and returns a deep copy of this instance.
     * @return a deep copy of this instance.
     */
    @Override
    public QrrLogState copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Indicates whether the supplied object is "deep equal to" this instance.
     * @param o is the object to be compared for deep equality with
     * this instance.
     * @return whether the supplied object is "deep equal to" this instance.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference counts as equal at once. Otherwise super must agree and o must be a
        // QrrLogState before state is compared.
        boolean equals = (this == o);

        if ((!equals && super.deepEquals(o, context)) && o instanceof QrrLogState)
        {
            QrrLogState that = (QrrLogState)o;
            equals = QrrLogState.Engine.instance._state.deepEquals(_state, that._state, context);
        }

        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion targetVersion)
    {
        ClassTypeValidationError retVal = null;

        // The visited mark breaks cycles and hands back the stored result when the same instance
        // is reached again in one validation run.
        if (context.wasVisited(this))
        {
            retVal = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Set visited and validate all our attributes
            context.setVisited(this);
            // The mark is already set, so a reference back to this object met here sees it as
            // visited before its result is stored.
            retVal = validateClass(context, targetVersion);
            context.setVisitedDetails(this, retVal);
        }

        return retVal;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion targetVersion)
    {
        ClassTypeValidationError result = super.validateClass(context, targetVersion);
        List<AttributeValidationError> attributes = validateAttributes(context, targetVersion);
        // No element-level or named validation errors are added at this level.
        String[] emElementErrorsStr = null; 
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), result, attributes, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion targetVersion)
    {
        List<AttributeValidationError> attributes = null;
        attributes = AttributeEngine.add(attributes, Engine.instance._state.validate(_state, context, targetVersion));
        return attributes;
    }

    @Override
    public QrrLogState deepCopy(CopyContext context)
    {
        QrrLogState copy = new QrrLogState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(QrrLogState copy, CopyContext context)
    {        super.deepCopyAttributes(copy, context);

        // Inherited attributes are copied first by the super call. state is then copied by its
        // engine and cast back to QRState.
        copy._state = (QRState) QrrLogState.Engine.instance._state.deepCopy(_state, context);
    }

    /**
     * Generates a tree of the differences between the given <code>target</code> and this instance. If the objects are equal, then the return will be null. If the <code>target</code> is null, then the return
     * will contain only a null delta. Attributes with no differences are not included in the return.
     * @param o who's value is to be compared for equality with this instance.
     * @return a delta tree of the differences between the given <code>target</code> and this instance.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, o);

        // Test whether this instance has been visited before
        if (context.wasVisited(pair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(pair);
        }
        else
        {
            // Marked before comparing, so a cycle leading back to this pair returns the stored
            // details instead of recursing again.
            context.setVisited(pair);

            // Calculate the deltas
            if (o == null)
            {
                // A null target yields a delta holding only the null flag: false for this side,
                // true for o.
                delta = new ClassTypeDelta();
                BooleanTypeDelta differences = new BooleanTypeDelta();
                differences.setLeft(Boolean.FALSE);
                differences.setRight(Boolean.TRUE);
                delta.setNullDelta(differences);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Different type identifiers record just the two identifiers, and state is not
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta differences = new StringTypeDelta();
                differences.setLeft(typeId());
                differences.setRight(o.typeId());
                delta.setTypeIdDelta(differences);
            }
            else
            {
                // The cast relies on equal type identifiers meaning that o is a QrrLogState. A
                // null result means nothing differs and leaves delta null.
                List<AttributeDelta> attributes = deltaAttributes((QrrLogState) o, context);
                if (attributes != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] deltas = new AttributeDelta[attributes.size()];
                    attributes.toArray(deltas);
                    delta.setAttributeDeltas(deltas);
                }
            }

            if (delta != null)
            {
                // Only non-null deltas are stored. A pair found equal stays marked as visited but
                // has no stored details.
                context.setVisitedDetails(pair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(QrrLogState that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by this class's TYPE_ID. Without one, state is compared using
        // its default algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(_state, that._state, context));
        }
        else
        {
            // With a policy, state is compared only if the policy lists it, using the algorithm
            // the policy names.
            if (classPolicy.containsAttribute(QrrLogState.Attributes.state))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(QrrLogState.Attributes.state);
                deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(_state, that._state, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Every attribute is supported by every NMVersion. Only state has a field and an engine in
     * this class.
     */
    public static enum Attributes implements Versioned
    {
        timeStamp,
        error,
        state;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
            extends Reply.Engine
    {
        // no contexts
        public static final QrrLogState.Engine instance = new QrrLogState.Engine(QrrLogState.class, false, false);

        /**
         * Stays null until initialise() has run, and the outer class dereferences it without
         * checks.
         */
        public AttributeEngine<QrrLogState.Attributes> _state;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
            // Initialise the attribute metadata
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // state is typed QRState and handled by a class engine, not an enum engine. Its
            // per-context engine and optionality maps are empty, so no per-context override is
            // registered.
            TypeEngine classTypeEngine35 = new ClassTypeEngine(QRState.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines35 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality35 = new HashMap<ValidationContext, AttributePresence>();

            _state = new AttributeEngine<QrrLogState.Attributes>(QrrLogState.Attributes.state, false, classTypeEngine35, contextualEngines35, contextualOptionality35, affectingContexts);
        }
        /**
         * Returns an empty instance with state null.
         */
        public QrrLogState create()
        {
            return new QrrLogState();
        }
    }
}
