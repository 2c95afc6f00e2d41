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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * DbrFlightOplog XML element definition
 *
 * <pre><code>
 *  @ModelType DbrFlightOplog
 *  {
 *    @Attribute period : Period;
 *    @Attribute resultSet : FlightOplogResultSet;
 *  }
 *  </code></pre>
 *
 */
public class DbrFlightOplog extends Reply
{

    /**
     * The value is fixed, so changing it makes instances serialized before the change unreadable
     * afterwards.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The TypeId (cached so only one instance of the String is instantiated at runtime)
     */
    public static final String TYPE_ID = "_atfcm_DbrFlightOplog";

    /* ***************************************************************
     * Attributes
     * **************************************************************/

    /**
     * Attribute : <code>Period</code>
     */
    private Period _period;

    /**
     * Attribute : <code>FlightOplogResultSet</code>
     */
    private FlightOplogResultSet _resultSet;

    /* ***************************************************************
     * Methods
     * **************************************************************/

    /*---------------------------------------------------------
     * ModelObject API methods
     * --------------------------------------------------------*/

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // Delta identity is the object reference itself, not the attribute values.
        return this;
    }

    /**
     * dynamically resolve the typeId for this instance based on
     * the supplied implementation class
     *
     * @param invokerClass
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {

        // A call made on behalf of this class or of Reply reports this type's id. Any other
        // invoker gets the superclass mapping.
        if (invokerClass == DbrFlightOplog.class || invokerClass == DbrFlightOplog.class.getSuperclass())
        {
            return TYPE_ID;
        } else
        {
            return super.typeId(invokerClass);
        }

    }

    public void setPeriod(Period _period)
    {
        // The reference is stored as given, and null is accepted; later validation decides whether
        // a missing period is an error.
        this._period = _period;
    }

    public Period getPeriod()
    {
        return _period;
    }

    public void setResultSet(FlightOplogResultSet _resultSet)
    {
        // The reference is stored as given, with no copy, so later changes to the result set show
        // through this object.
        this._resultSet = _resultSet;
    }

    public FlightOplogResultSet getResultSet()
    {
        return _resultSet;
    }

    @Override
    public int hashCode()
    {
        // Period and resultSet do not feed the hash, so instances differing only in them share a
        // code.
        int code = super.hashCode();

        return code;
    }

    /*---------------------------------------------------------
     * ComplexModelObject API methods
     * --------------------------------------------------------*/
    
    /**
     * Provide a copy of this DbrFlightOplog object
     *
     * @link selveria.cfmu.common.em.engine.ComplexModelObject#copy()
     *
     * @return <code>DbrFlightOplog</code> copy of this instance
     */
    @Override
    public DbrFlightOplog copy()
    {
        // Each call starts a fresh CopyContext for the IEM model, so nothing is shared with an
        // earlier copy.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares this object with the supplied object to determine if they
     * are 'semantically' equivalent (considers the object values rather than
     * if they are referentially the same).
     *
     * @param o
     *          the ModelObject to deeply compare to this.
     * @param context
     *          the context to the deep comparison.
     * @return boolean true if the ModelObject 'o' is deeply equivalent to this.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals)
        {
            if (super.deepEquals(o, context))
            {
                if (o instanceof DbrFlightOplog)
                {
                    DbrFlightOplog that = (DbrFlightOplog) o;
                    // Both attributes are compared through their attribute engines with the shared
                    // context. && skips the resultSet comparison once the periods differ.
                    equals = Engine.instance._period.deepEquals(_period, that._period, context) && Engine.instance._resultSet.deepEquals(_resultSet, that._resultSet, context);
                }
            }
        }
        return equals;
    }

    /**
     * Initiate the validation of this object's attribute values.
     *
     * @param context
     * @return <code>ClassTypeValidationError</code>
     *         A <code>ClassTypeValidationError</code> which can be used to analyse the invalid state
     *         of the target object or <b>null</b> if no validation errors were found.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Results are memoised per object. Marking the object visited first stops a cycle back to
        // this object from recursing without end.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else
        {
            context.setVisited(this);
            // Validate Object
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * User defined class validation extension method.
     *
     * @param context
     * @param version
     * @return @link ClassTypeValidationError
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // TODO: Engine - Add support for validation of embedded elements (EM extension mechanism)
        String[] emElementErrorsStr = null;
        // TODO: Engine - Add support for validation of inter-version consistency (EM extension mechanism)
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // The inherited error and this class's attribute errors are merged under this class's
        // TYPE_ID.
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Validate all the attributes declared in this class. Each attribute sub-test is
     * merged into the result via AttributeEngine.add.
     *
     * @param context
     *            The ValidateContext specification.
     * @param version
     *            The Version of the NM specification.
     * @return List<AttributeValidationError>
     *         A list of AttributeValidationErrors detailing any problems found,
     *         or null if nothing was added.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // Errors accumulate through AttributeEngine.add, starting from null. The list stays null
        // when neither attribute reports a problem.
        errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._resultSet.validate(_resultSet, context, version));
        return errors;
    }


    /**
     * Performs a member wise deep copy to the supplied copy object
     * of this instance of this class.
     *
     * @link selveria.cfmu.common.em.engine.ComplexModelObject#deepCopy
     * @param context
     *            The context to the deep copy.
     * @return
     *            A deep copy of this class instance.
     */
    @Override
    public DbrFlightOplog deepCopy(CopyContext context)
    {
        // The copy is built as this exact class and then filled from the inherited attributes
        // down.
        DbrFlightOplog copy = new DbrFlightOplog();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * See ComplexModelObject.copy(CopyContext context)
     * This method is to be utilized when copying Class inheritance structures.
     *
     * @param  copy      The copy object of the
     * @param  context   CopyContext to avoid recursive copies.
     */
    protected void deepCopyAttributes(DbrFlightOplog copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The inherited attributes are copied first, then each own attribute through its engine
        // using the same context. The casts are needed because the engine's copy is untyped.
        copy._period = (Period) Engine.instance._period.deepCopy(_period, context);
        copy._resultSet = (FlightOplogResultSet) Engine.instance._resultSet.deepCopy(_resultSet, context);
    }

    /**
     * Generate a ClassTypeDelta indicating the delta between this instance and the supplied
     * ModelObject parameter ('o').
     *
     * @see ComplexModelObject#delta( ModelObject )
     * @param o
     *          The object which this instance is to be compared to
     * @param context
     *          The DeltaContext to supply any unknown information about
     *          this comparison.
     * @return A ClassTypeDelta indicating if the comparison has found a difference,
     *         if this is null then it can be determined that this object was
     *         "semantically" equivalent to the object supplied ( 'o' ).
     */
    @Override
    public ClassTypeDelta delta( ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Deltas are memoised by the (this, o) identity pair. The pair is marked before comparing
        // so that cycles between the two graphs end.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if(o == null)
            {
                // A null o yields a null-delta of left false and right true: this side present,
                // the other side absent.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                // With differing type ids only the id change is reported, because the cast below
                // needs matching ids.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Equal type ids are taken to mean o is a DbrFlightOplog, which this cast relies
                // on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrFlightOplog)o, context);
                // A null list means no attribute differs, so the method returns null for
                // equivalent objects.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * See ComplexModelObject.deltaAttributes( ComplexModelObject that, DeltaContext context )
     * This method is to be utilized when providing inheritance delta methods.
     *
     * @param  that                 The object to produce a delta from
     * @param  context   DeltaContext to avoid recursive copies.
     */
    protected List<AttributeDelta> deltaAttributes( DbrFlightOplog that, DeltaContext context )
    {
        // Inherited differences come first in the list, ahead of this class's own.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's TYPE_ID. Without one, both attributes are
        // compared with their default algorithm. With one, only the attributes it lists are
        // compared, each with the algorithm it names, so a difference in an unlisted attribute is
        // not reported.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if(classPolicy == null)
        {
            deltas = AttributeEngine.add( deltas, Engine.instance._period.delta(_period, that._period, context) );
            deltas = AttributeEngine.add( deltas, Engine.instance._resultSet.delta(_resultSet, that._resultSet, context) );
        }
        else
        {
            if( classPolicy.containsAttribute( Attributes.period ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.period );
                deltas = AttributeEngine.add( deltas, Engine.instance._period.delta( _period, that._period, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( Attributes.resultSet ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.resultSet );
                deltas = AttributeEngine.add( deltas, Engine.instance._resultSet.delta( _resultSet, that._resultSet, algorithm, context ) );
            }
        }

        return deltas;
    }


    /**
     * Interface to the possible attributes of this class
     *
     */
    public static enum Attributes implements Versioned
    {
        /**
         * The constants name the attributes used for policies and engines. Only period and
         * resultSet are fields of this class.
         */
        timeStamp,
        error,
        period,
        resultSet;

        public boolean isSupportedBy( NMVersion version )
        {
            // TODO: This should be generated dependent on the supplied -Version.NMVersion option
            return true;
        }
    }

    /*---------------------------------------------------------
     * Versioned Methods
     * --------------------------------------------------------*/

    /**
     * @link isSupportedBy Method specifying the Interface versions to which this object supports
     *
     * @param version
     * @return boolean indicating if version supports this interface.
     */
    @Override
    public boolean isSupportedBy( NMVersion version )
    {
        // TODO: This should be generated dependent on the supplied -Version.NMVersion option
        return true;
    }


    /*****************************************************************
     * Engine
     ****************************************************************/

    /**
     * Essentially the Engine acts as a wrapper around all Configurator-generated
     * engine maps and caches.
     *
     */
    public static class Engine extends Reply.Engine
    {
        /** Engine Instance */
        public static final Engine instance = new Engine( DbrFlightOplog.class, false, false );

        /*---------------------------------------------------------------------
         * Attribute Cache
         *---------------------------------------------------------------------*/

        public AttributeEngine<Attributes> _period;
        /**
         * Both engines are assigned only in initialise. Every deepEquals, validate, copy and delta
         * call above dereferences them, so they must be set before any of those runs.
         */
        public AttributeEngine<Attributes> _resultSet;

        /*---------------------------------------------------------------------
         * Methods
         *---------------------------------------------------------------------*/

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            super( type, isAbstract, isFinal );
        }


        @Override
        protected void initialise()
        {
            // The inherited engines are set up first, before this class's own.
            super.initialise();
            // Both attribute engines share the same set of affecting contexts
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // Period values are handled by a class-type engine wrapping Period's shared
                // Engine. Both per-context maps are empty, so no context-specific engine or
                // presence is supplied.
                TypeEngine defaultEngine = new ClassTypeEngine( Period.Engine.instance );
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _period = new AttributeEngine<Attributes>(
                        Attributes.period,
                        false,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // This block mirrors the period setup for FlightOplogResultSet. The braces scope
                // the local names so they can be reused.
                TypeEngine defaultEngine = new ClassTypeEngine( FlightOplogResultSet.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _resultSet = new AttributeEngine<Attributes>(
                        Attributes.resultSet,
                        false,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
        }


        @Override
        public DbrFlightOplog create()
        {
            return new DbrFlightOplog();
        }
    }

}
